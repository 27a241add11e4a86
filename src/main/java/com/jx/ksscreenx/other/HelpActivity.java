/*
 * Shows two non-scrolling lists of help topics, usage guides and common questions, plus back and
 * support buttons in the title bar. Each list is a HelpAdapter given the topic labels in display
 * order and a map from label to page URL. initMapData fills the maps from the label arrays before
 * initData builds the adapters. The support button builds a link from host, path, product
 * parameters and a server key, and opens it outside the app.
 */
package com.jx.ksscreenx.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.ksscreenx.adapter.HelpAdapter;
import com.jx.ksscreenx.databinding.ActivityHelpBinding;
import com.jx.ksscreenx.kefu.UtilKeFu;
import com.jx.ksscreenx.kefu.UtilKeFuParam;
import com.jx.ksscreenx.user.BeanServerInfo;
import com.jx.ksscreenx.utils.UtilsSystem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class HelpActivity extends AppCompatActivity {

    private ActivityHelpBinding helpBinding;
    /**
     * Keyed by the exact label strings from the arrays below. The maps are filled from the array
     * entries themselves, so editing a label keeps the pairing.
     */
    private HashMap<String,String> useTeachMap = new HashMap<>();
    private HashMap<String,String> QAMap = new HashMap<>();
    private Context context;

    /**
     * Array order is the order in which rows appear. Each index is paired with a URL in
     * initMapData, so adding a topic means adding an entry there too.
     */
    private String[] use_list = {"WiFi - Quick connection","WiFi - QR code connection","WiFi - PIN code connection","How to mirror phone to PC via USB"};
    private String[] often_list = {"Target device not found?","Download Kingshiper Screen Mirroring for Windows","Cannot find USB debugging?","USB Mirror not working?","Can't mirror Android display to PC?"};
    //teach mapping
    private void initMapData(){
        // Every URL carries an appFlag parameter, the marker ActivityWebView checks to keep a link
        // inside its own WebView.
        useTeachMap.put(use_list[0],"https://www.appmaker.example/support/286.html?appFlag=1");
        useTeachMap.put(use_list[1],"https://www.appmaker.example/support/288.html?appFlag=1");
        useTeachMap.put(use_list[2],"https://www.appmaker.example/support/287.html?appFlag=1");
        useTeachMap.put(use_list[3],"https://www.appmaker.example/support/280.html?appFlag=1");
        QAMap.put(often_list[0],"https://www.appmaker.example/support/289.html?appFlag=1");
        QAMap.put(often_list[1],"https://www.appmaker.example/support/290.html?appFlag=1");
        QAMap.put(often_list[2],"https://www.appmaker.example/support/279.html?appFlag=1");
        QAMap.put(often_list[3],"https://www.appmaker.example/support/281.html?appFlag=1");
        QAMap.put(often_list[4],"https://www.appmaker.example/support/291.html?appFlag=1");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helpBinding = ActivityHelpBinding.inflate(getLayoutInflater());
        setContentView(helpBinding.getRoot());
        UtilsSystem.setTranslucentStatus(this);
        context = this;
        // Runs before initData so the adapters receive filled maps.
        initMapData();
        helpBinding.acHelpTitle.commonHelpBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        helpBinding.acHelpTitle.commonHelpKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilKeFu utilKefu = new UtilKeFu();
                String host = "https://www.appmaker.example";
                String uri = "/contact";
                TreeMap<String, String> param = UtilKeFuParam.getKeFuParam("Kingshiper Screen Mirroring","android_help_page");
                // The key from the BeanServerInfo singleton is passed as the from argument of the
                // link.
                String from = BeanServerInfo.getInstance().getKey();
                String url = utilKefu.getKeFuLink(host,uri,param,from);
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(it);
            }
        });

        initData();
    }

    private void initData(){

        // Arrays.asList gives a fixed-size list backed by the array.
        List<String> datas1 = Arrays.asList(use_list);
        HelpAdapter helpAdapter1 = new HelpAdapter(context,useTeachMap,datas1);
        // Disabling vertical scrolling in the layout manager stops the list from scrolling by
        // itself.
        helpBinding.helpUseList.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        helpBinding.helpUseList.setAdapter(helpAdapter1);

        List<String> datas2 = Arrays.asList(often_list);
        HelpAdapter helpAdapter2 = new HelpAdapter(context,QAMap,datas2);
        helpBinding.helpOftenList.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        helpBinding.helpOftenList.setAdapter(helpAdapter2);
    }

}
