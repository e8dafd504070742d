/*
 * Shows the names from rings_name as a single-choice list and marks the ring of the passed timing.
 * Tapping a row finishes with RESULT_OK and a Ring built from that row.
 */
package com.dalvevio.superapp.ControlModule.light.clock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalvevio.data.model.OgeLightTiming;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

import java.io.Serializable;

/**
 * 闹钟铃声选择：点选一个铃声后以"RING"返回
 */
public class ClockRingChooseActivity extends BaseCompatActivity {

    private String[] ringNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_ring_choose);
        setNavBarBackListener((NavigationBar) findViewById(R.id.nav_bar));
        ringNames = getResources().getStringArray(R.array.rings_name);
        ListView lvRing = (ListView) findViewById(R.id.lv_ring);
        lvRing.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice, ringNames));
        OgeLightTiming timing = (OgeLightTiming) getIntent().getSerializableExtra("timing");
        // 铃声序号从1开始，0表示最后一个
        if (timing != null && timing.getRingType() >= 0 && timing.getRingType() <= ringNames.length) {
            // Reached only for ring types from 0 to the number of names. With five names, type 0
            // maps to the fifth row (position 4) and type 3 to position 2, while 6 or -1 leaves no
            // row checked.
            int ringType = timing.getRingType() == 0 ? ringNames.length : timing.getRingType();
            lvRing.setItemChecked(ringType - 1, true);
        }
        lvRing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Ids are position + 1, so the last row comes back as the array length, never as
                // 0.
                data.putExtra("RING", new Ring(position + 1, ringNames[position]));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * 一个铃声：序号（从1开始，同定时的ringType）和名称
     */
    public static class Ring implements Serializable {
        /**
         * Serializable so the Ring can travel in the result intent.
         */
        private int id;
        private String name;

        public Ring(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
