/*
 * Lists the device types a user can try without hardware and opens a web page for the tapped one.
 * mTypes is the single list behind the adapter: showTypes replaces its contents and notifies the
 * adapter, first with the task's cached copy and again with the server's list when it arrives.
 * Each row shows nameOf the type and its icon loaded with Glide; a tap builds the page address
 * from the type value with ServerConfig.getFormatUrl and opens it in BaseH5Activity titled with
 * the same name. The server's list is also stored in the SDK with setVirtualDeviceTypes.
 */
package com.dalvevio.superapp.DeviceModule.my.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvevio.HttpResponse.VirtualDeviceType;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.http.GetVirtualDeviceTypeTask;
import com.dalvevio.http.HttpResponseCallback;
import com.dalvevio.server.ServerConfig;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.CommonModule.BaseH5Activity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets a user without the hardware look at each device type the app supports: a tap opens that
 * type's operation page from the help site.
 */
public class VirtualExperienceActivity extends BaseCompatActivity {

    /**
     * Final and filled in place, because the adapter holds this same list object; assigning a new
     * list would leave the adapter showing the old one.
     */
    private final List<VirtualDeviceType> mTypes = new ArrayList<>();
    private CommonAdapter<VirtualDeviceType> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_virtual_experience);
        setNavBarBackListener((NavigationBar) findViewById(R.id.nav_bar));
        RecyclerView rvType = (RecyclerView) findViewById(R.id.rv_type);
        rvType.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<VirtualDeviceType>(this, R.layout.list_item_device_virtual_type, mTypes) {
            @Override
            protected void convert(ViewHolder holder, VirtualDeviceType deviceType, int position) {
                holder.setText(R.id.tv_title, nameOf(deviceType));
                ImageView imageView = holder.getView(R.id.iv_icon);
                // dontAnimate drops Glide's fade, so a recycled row's icon is simply swapped in.
                Glide.with(activity).load(deviceType.getICO()).dontAnimate().into(imageView);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mTypes, the adapter's own list, so the tapped row and the
                // looked-up type match.
                VirtualDeviceType deviceType = mTypes.get(position);
                Intent intent = new Intent(activity, BaseH5Activity.class);
                // The address comes from ServerConfig.getFormatUrl with the type's value, and the
                // page title is the same name the row shows.
                intent.putExtra("url", ServerConfig.getFormatUrl(2, deviceType.getTypeValue()));
                intent.putExtra("title", nameOf(deviceType));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        rvType.setAdapter(mAdapter);

        // The cached list shows at once; the server's list replaces it when it comes.
        GetVirtualDeviceTypeTask task = new GetVirtualDeviceTypeTask(new HttpResponseCallback<List<VirtualDeviceType>>() {
            @Override
            public void onSuccess(List<VirtualDeviceType> data) {
                SeeTimeSmartSDK.getInstance().setVirtualDeviceTypes(data);
                showTypes(data);
            }
        });
        // The cached list goes out first and may be null, which showTypes ignores, so the list can
        // stay empty until the server answers.
        showTypes(task.getCachedData());
        task.getDataFromServer();
    }

    private void showTypes(List<VirtualDeviceType> types) {
        // A null list leaves the current rows untouched instead of clearing them.
        if (types == null) {
            return;
        }
        mTypes.clear();
        mTypes.addAll(types);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The localized name comes from the multilingual description; any exception on that path falls
     * back to the type's English name.
     */
    private static String nameOf(VirtualDeviceType deviceType) {
        try {
            return deviceType.getDespBeanFromMultilingualDescribes().getDevName();
        } catch (Exception e) {
            return deviceType.getTypeEnglishName();
        }
    }
}
