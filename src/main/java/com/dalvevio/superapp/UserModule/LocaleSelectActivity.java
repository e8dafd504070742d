/*
 * Shows a list of language and country pairs taken from the application's language areas. Tapping
 * one stores that area, reloads the server domains from cache, disconnects the server service, and
 * sends the choice back to the caller. initData must run before initViews, because the adapter is
 * built over the same list that initData fills. Row positions match indexes in getLanguageAreas(),
 * and the click handler relies on that.
 */
package com.dalvevio.superapp.UserModule;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.HttpResponse.LanguageArea;
import com.dalvevio.MyApplication;
import com.dalvevio.ServerConfigInit.ServerDomainInitTasK;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocaleSelectActivity extends BaseCompatActivity {
    private static final String TAG = "LocaleSelectActivity";

    @Bind(R.id.rv)
    RecyclerView rv;
    /**
     * Each map holds the LANG, COUNTRY, CODE_LANG and CODE_COUNTRY keys, and entry i comes from
     * getLanguageAreas().get(i).
     */
    List<Map<String, String>> data = new ArrayList<>();

    CommonAdapter<Map<String, String>> adapter;
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;

    public static final String LANG = "config";
    public static final String COUNTRY = "country";

    public static final String CODE_LANG = "code_lang";
    public static final String CODE_COUNTRY = "code_country";

    /**
     * Read from the launching intent's TYPE extra, falling back to 1, and echoed back unchanged in
     * the result.
     */
    private int type = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStatusBarTranslucent();
        setContentView(R.layout.activity_locale_select);
        ButterKnife.bind(this);
        initData();
        initViews();
    }


    private void initData() {
        data.clear();
        List<LanguageArea> list = MyApplication.getInstance().getLanguageAreas();
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> map = new HashMap<>();
            // Names and codes are stored as "language-country"
            String[] nameParts = list.get(i).getLanguageName().split("-");
            // Both strings need at least one '-'. For example, "English-US" splits into "English"
            // and "US", and any parts after the second are ignored.
            String[] codeParts = list.get(i).getLanguageAreaCode().split("-");

            map.put(LANG, nameParts[0]);
            map.put(COUNTRY, nameParts[1]);

            map.put(CODE_LANG, codeParts[0]);
            map.put(CODE_COUNTRY, codeParts[1]);
            data.add(map);
        }
    }


    private void initViews() {
        type = getIntent().getIntExtra("TYPE", 1);
        adapter = new CommonAdapter<Map<String, String>>(this, R.layout.list_item_locale_item, data) {
            @Override
            public void convert(ViewHolder helper, Map<String, String> item, int position) {

            }

            @Override
            public void convert(ViewHolder helper, Map<String, String> item) {
                // Only the display names are shown. The codes are kept in the map but not used by
                // this screen.
                helper.setText(R.id.tv_lang, item.get(LANG));
                helper.setText(R.id.tv_country, item.get(COUNTRY));
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Each step has its own try, so an exception in one still lets the later steps and
                // the result delivery run.
                try {
                    // Position indexes getLanguageAreas() directly, which is valid only while that
                    // list has the same order and size as when initData copied it.
                    MyApplication.getInstance().setLanguageArea(MyApplication.getInstance().getLanguageAreas().get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    ServerDomainInitTasK.initFromCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    SeeTimeSmartSDK.getServerService().disconnectServer();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The selected LanguageArea is returned with the original TYPE, so the caller
                    // can tell which flow opened this screen.
                    getIntent().putExtra("Item", MyApplication.getInstance().getLanguageAreas().get(position));
                    getIntent().putExtra("TYPE", type);
                    // Returns the activity's own launching intent with the added extras, so any
                    // extras the caller sent come back along with Item and TYPE.
                    setResult(RESULT_OK, getIntent());
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Back navigation is handled by the base class through the navigation bar.
        setNavBarBackListener(mNavBar);
    }

}
