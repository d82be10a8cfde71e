/*
 * Builds, entirely in code, a scrolling list of five app entries, each with an asset icon, a name,
 * a one-line description and a download button, and starts a background download when a button is
 * pressed. Each button's listener passes a fixed index from 1 to 5 to startdownapk. That method
 * shows a non-cancelable progress dialog, stores the index in downIndex and starts a new thread.
 * The thread reads downIndex and hands it to ArgAdvHttp.downloadapk, on the helper made at the end
 * of onCreate from this activity and the same dialog. mdialog and mAdvhttp are set only there,
 * after every button is built, and startdownapk relies on both.
 */
package com.selbedex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class HDKActivity extends Activity {
    private TextView mTitle;
    private ProgressDialog mdialog;
    /**
     * Download helper built from this activity and mdialog. Its downloadapk is called from the
     * worker thread, not the UI thread.
     */
    private ArgAdvHttp mAdvhttp;
    /**
     * Holds only the most recently started download thread. Each click replaces it with a new one,
     * and nothing here joins or stops an earlier one.
     */
    private Thread mdownloadapkThread=null;
    /**
     * Index of the entry to download, 1 to 5 in on-screen row order. It is written on the UI
     * thread in startdownapk before Thread.start, and start makes that write visible to the new
     * thread.
     */
    public int downIndex=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which happens at the end of this method, because
        // requesting a window feature after content is set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().getDecorView().setBackgroundColor(Color.rgb(236, 203, 116));

        // A ScrollView accepts one direct child, so every row and separator goes into mainLayout,
        // and the scroll view keeps the lower rows reachable on short screens.
        ScrollView scv=new ScrollView(this);
        // One WRAP_CONTENT params object is set on all five download buttons, so each button sizes
        // to its own label.
        ViewGroup.LayoutParams ButtonLayoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout mainLayout=new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        mTitle = new TextView(this);
        mTitle.setText("好宝宝早教中心欢迎您！");
        mTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding is in raw pixels, while the text size below is in density-independent units, so
        // the gap and the text scale differently across screen densities.
        mTitle.setPadding(0, 20, 0, 0);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        mTitle.setTextColor(Color.rgb(0,0,0));
        TextPaint paint = mTitle.getPaint();
        // Fake bold thickens the stroke of the default typeface instead of switching to a bold
        // font.
        paint.setFakeBoldText(true);
        mainLayout.addView(mTitle);

        LinearLayout appinfoLayout1=new LinearLayout(this);
        appinfoLayout1.setOrientation(LinearLayout.HORIZONTAL);
        // Only the first row gets LinearLayout params with a 30-pixel top margin, which spaces it
        // from the title. Rows 2 to 5 use plain params with no margin and sit directly under the
        // separator above them.
        LinearLayout.LayoutParams appinfoLayout1lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        appinfoLayout1lp.setMargins(0,30,0,0);
        appinfoLayout1.setLayoutParams(appinfoLayout1lp);
        appinfoLayout1.setGravity(Gravity.CENTER_HORIZONTAL);

        Bitmap Iconbit1=null;
        try {
            // The stream opened on the asset is closed once decoded. If the asset is missing, the
            // IOException is only printed and the bitmap stays null. decodeStream also returns
            // null for data it cannot decode.
            InputStream icon1=getAssets().open("erge.png");
            Iconbit1=BitmapFactory.decodeStream(icon1);
            icon1.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ImageView appIcon1=new ImageView(this);
        // A null bitmap leaves the ImageView empty, but the row is still built with its texts and
        // button, so a missing asset does not stop the screen from appearing.
        appIcon1.setImageBitmap(Iconbit1);
        appinfoLayout1.addView(appIcon1);

        LinearLayout appinfotextLayout1=new LinearLayout(this);
        appinfotextLayout1.setOrientation(LinearLayout.VERTICAL);
        // Wrap-content width lets the name and description column sit between the icon and the
        // button inside the centered row.
        appinfotextLayout1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        appinfotextLayout1.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView appText1name=new TextView(this);
        appText1name.setText("儿童宝宝儿歌");
        appText1name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
        appText1name.setTextColor(Color.rgb(0,0,0));
        appText1name.setGravity(Gravity.CENTER_HORIZONTAL);
        appinfotextLayout1.addView(appText1name);
        TextView appText1info=new TextView(this);
        appText1info.setText("史上最好最新的儿歌应用");
        appText1info.setTextColor(Color.rgb(0,0,0));
        appText1info.setGravity(Gravity.CENTER_HORIZONTAL);
        appinfotextLayout1.addView(appText1info);
        appinfoLayout1.addView(appinfotextLayout1);

        Button downButton1=new Button(this);
        downButton1.setLayoutParams(ButtonLayoutParams);
        downButton1.setText("下 载");
        // Row 1 maps to download index 1. The rows below pass 2 to 5 in the same order; for
        // example, the second row's button ends in startdownapk(2).
        ErgeDownListner ergeListner =new ErgeDownListner();
        downButton1.setOnClickListener(ergeListner);
        appinfoLayout1.addView(downButton1);

        mainLayout.addView(appinfoLayout1);

        View separate1= new View(this);
        LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A height of 2 overrides the WRAP_CONTENT given to the constructor, making a 2-pixel rule
        // that is inset 20 pixels on each side by the margins below.
        lp1.height=2;
        lp1.setMargins(20, 0, 20, 0);
        separate1.setLayoutParams(lp1);
        separate1.setBackgroundColor(Color.rgb(0, 128, 192));
        mainLayout.addView(separate1);

        LinearLayout appinfoLayout2=new LinearLayout(this);
        appinfoLayout2.setOrientation(LinearLayout.HORIZONTAL);
        appinfoLayout2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        appinfoLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
        // Same asset loading as the first row: a missing or undecodable file leaves this icon
        // empty and nothing more.
        Bitmap Iconbit2=null;
        try {
            InputStream icon2=getAssets().open("xiguan.png");
            Iconbit2=BitmapFactory.decodeStream(icon2);
            icon2.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ImageView appIcon2=new ImageView(this);
        appIcon2.setImageBitmap(Iconbit2);
        appinfoLayout2.addView(appIcon2);

        LinearLayout appinfotextLayout2=new LinearLayout(this);
        appinfotextLayout2.setOrientation(LinearLayout.VERTICAL);
        appinfotextLayout2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        appinfotextLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView appText2name=new TextView(this);
        appText2name.setText("宝宝养成好习惯");
        appText2name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
        appText2name.setTextColor(Color.rgb(0,0,0));
        appText2name.setGravity(Gravity.CENTER_HORIZONTAL);
        appinfotextLayout2.addView(appText2name);
        TextView appText2info=new TextView(this);
        appText2info.setText("让宝宝从小养成良好习惯");
        appText2info.setTextColor(Color.rgb(0,0,0));
        appText2info.setGravity(Gravity.CENTER_HORIZONTAL);
        appinfotextLayout2.addView(appText2info);
        appinfoLayout2.addView(appinfotextLayout2);

        Button downButton2=new Button(this);
        downButton2.setLayoutParams(ButtonLayoutParams);
        downButton2.setText("下 载");
        // Second row, so this listener passes index 2.
        XiGuanListner xiguanListner=new XiGuanListner();
        downButton2.setOnClickListener(xiguanListner);
        appinfoLayout2.addView(downButton2);

        mainLayout.addView(appinfoLayout2);

        View separate2= new View(this);
        LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.height=2;
        lp2.setMargins(20, 0, 20, 0);
        separate2.setLayoutParams(lp2);
        separate2.setBackgroundColor(Color.rgb(0, 128, 192));
        mainLayout.addView(separate2);

        LinearLayout appinfoLayout3=new LinearLayout(this);
        appinfoLayout3.setOrientation(LinearLayout.HORIZONTAL);
        appinfoLayout3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        appinfoLayout3.setGravity(Gravity.CENTER_HORIZONTAL);
        Bitmap Iconbit3=null;
        try {
            InputStream icon3=getAssets().open("huajia.png");
            Iconbit3=BitmapFactory.decodeStream(icon3);
            icon3.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ImageView appIcon3=new ImageView(this);
        appIcon3.setImageBitmap(Iconbit3);
        appinfoLayout3.addView(appIcon3);

        LinearLayout appinfotextLayout3=new LinearLayout(this);
        appinfotextLayout3.setOrientation(LinearLayout.VERTICAL);
        appinfotextLayout3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        appinfotextLayout3.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView appText3name=new TextView(this);
        appText3name.setText("未来小画家");
        appText3name.setTextColor(Color.rgb(0,0,0));
        appText3name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
        appText3name.setGravity(Gravity.CENTER_HORIZONTAL);
        appinfotextLayout3.addView(appText3name);
        TextView appText3info=new TextView(this);
        appText3info.setText("让您的宝宝从小喜欢绘画");
        appText3info.setTextColor(Color.rgb(0,0,0));
        appText3info.setGravity(Gravity.CENTER_HORIZONTAL);
        appinfotextLayout3.addView(appText3info);
        appinfoLayout3.addView(appinfotextLayout3);

        Button downButton3=new Button(this);
        downButton3.setLayoutParams(ButtonLayoutParams);
        downButton3.setText("下 载");
        // Third row, index 3.
        HuaJiaListner huajiaListner =new HuaJiaListner();
        downButton3.setOnClickListener(huajiaListner);
        appinfoLayout3.addView(downButton3);

        mainLayout.addView(appinfoLayout3);

        View separate3= new View(this);
        LinearLayout.LayoutParams lp3=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp3.height=2;
        lp3.setMargins(20, 0, 20, 0);
        separate3.setLayoutParams(lp3);
        separate3.setBackgroundColor(Color.rgb(0, 128, 192));
        mainLayout.addView(separate3);

        LinearLayout appinfoLayout4=new LinearLayout(this);
        appinfoLayout4.setOrientation(LinearLayout.HORIZONTAL);
        appinfoLayout4.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        appinfoLayout4.setGravity(Gravity.CENTER_HORIZONTAL);
        Bitmap Iconbit4=null;
        try {
            InputStream icon4=getAssets().open("qiaohu.png");
            Iconbit4=BitmapFactory.decodeStream(icon4);
            icon4.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ImageView appIcon4=new ImageView(this);
        appIcon4.setImageBitmap(Iconbit4);
        appinfoLayout4.addView(appIcon4);

        LinearLayout appinfotextLayout4=new LinearLayout(this);
        appinfotextLayout4.setOrientation(LinearLayout.VERTICAL);
        appinfotextLayout4.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        appinfotextLayout4.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView appText4name=new TextView(this);
        appText4name.setText("巧虎学习乐园");
        appText4name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
        appText4name.setTextColor(Color.rgb(0,0,0));
        appText4name.setGravity(Gravity.CENTER_HORIZONTAL);
        appinfotextLayout4.addView(appText4name);
        TextView appText4info=new TextView(this);
        appText4info.setText("智力脑力开发游戏大综合");
        appText4info.setTextColor(Color.rgb(0,0,0));
        appText4info.setGravity(Gravity.CENTER_HORIZONTAL);
        appinfotextLayout4.addView(appText4info);
        appinfoLayout4.addView(appinfotextLayout4);

        Button downButton4=new Button(this);
        downButton4.setLayoutParams(ButtonLayoutParams);
        downButton4.setText("下 载");
        // Fourth row, index 4.
        QiaoHuListner qiaohuListner =new QiaoHuListner();
        downButton4.setOnClickListener(qiaohuListner);
        appinfoLayout4.addView(downButton4);

        mainLayout.addView(appinfoLayout4);

        View separate4= new View(this);
        LinearLayout.LayoutParams lp4=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp4.height=2;
        lp4.setMargins(20, 0, 20, 0);
        separate4.setLayoutParams(lp4);
        separate4.setBackgroundColor(Color.rgb(0, 128, 192));
        mainLayout.addView(separate4);

        LinearLayout appinfoLayout5=new LinearLayout(this);
        appinfoLayout5.setOrientation(LinearLayout.HORIZONTAL);
        appinfoLayout5.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        appinfoLayout5.setGravity(Gravity.CENTER_HORIZONTAL);
        Bitmap Iconbit5=null;
        try {
            InputStream icon5=getAssets().open("youxile.png");
            Iconbit5=BitmapFactory.decodeStream(icon5);
            icon5.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ImageView appIcon5=new ImageView(this);
        appIcon5.setImageBitmap(Iconbit5);
        appinfoLayout5.addView(appIcon5);

        LinearLayout appinfotextLayout5=new LinearLayout(this);
        appinfotextLayout5.setOrientation(LinearLayout.VERTICAL);
        appinfotextLayout5.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        appinfotextLayout5.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView appText5name=new TextView(this);
        appText5name.setText("儿童游戏乐");
        appText5name.setTextColor(Color.rgb(0,0,0));
        appText5name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
        appText5name.setGravity(Gravity.CENTER_HORIZONTAL);
        appinfotextLayout5.addView(appText5name);
        TextView appText5info=new TextView(this);
        appText5info.setText("宝宝在游戏的乐趣中学习");
        appText5info.setTextColor(Color.rgb(0,0,0));
        appText5info.setGravity(Gravity.CENTER_HORIZONTAL);
        appinfotextLayout5.addView(appText5info);
        appinfoLayout5.addView(appinfotextLayout5);

        Button downButton5=new Button(this);
        downButton5.setLayoutParams(ButtonLayoutParams);
        downButton5.setText("下 载");
        // Fifth and last row, index 5.
        YouXiLeListner youxileListner =new YouXiLeListner();
        downButton5.setOnClickListener(youxileListner);
        appinfoLayout5.addView(downButton5);

        mainLayout.addView(appinfoLayout5);

        View separate5= new View(this);
        LinearLayout.LayoutParams lp5=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp5.height=2;
        lp5.setMargins(20, 0, 20, 0);
        separate5.setLayoutParams(lp5);
        separate5.setBackgroundColor(Color.rgb(0, 128, 192));
        // A separator also follows the last row, so the list ends with a rule like every other
        // entry.
        mainLayout.addView(separate5);

        scv.addView(mainLayout);
        // Set last, after the window feature request and once the whole view tree is built.
        setContentView(scv);
        mdialog = new ProgressDialog(HDKActivity.this);
        mdialog.setMessage("正在下载中…");
        // Horizontal style shows a determinate progress bar. setCancelable(false) keeps the back
        // key and outside touches from dismissing it, so it stays up until code holding the dialog
        // dismisses it.
        mdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mdialog.setCancelable(false);
        // Created after mdialog is configured, so the helper receives the finished dialog.
        // startdownapk and the worker thread both go through this one instance.
        mAdvhttp=new ArgAdvHttp(this,mdialog);
    }

    /**
     * All five listener classes differ only in the fixed index they pass. That index must match
     * the row whose button the listener is attached to, or a button downloads another row's entry.
     */
    class ErgeDownListner implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {
            startdownapk(1);
        }
    }

    class YouXiLeListner implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {
            startdownapk(5);
        }
    }

    class QiaoHuListner implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {
            startdownapk(4);
        }
    }

    class HuaJiaListner implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {
            startdownapk(3);
        }
    }

    class XiGuanListner implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {
            startdownapk(2);
        }
    }

    /**
     * Runs on the UI thread from a click. The dialog is shown first, then downIndex is set, then a
     * fresh thread is started, so the index is already written before the thread can read it. Each
     * call creates a new thread; none is reused.
     */
    void startdownapk(int Index)
    {
        mdialog.show();
        downIndex=Index;
        mdownloadapkThread=new Thread(new DownloadApkThread());
        mdownloadapkThread.start();
    }

    /**
     * Its run method executes off the UI thread and calls downloadapk with whatever downIndex
     * holds at that moment.
     */
    class DownloadApkThread implements Runnable
    {

        @Override
        public void run() {
            Log.d("hdk","DownloadApkThread run");
            mAdvhttp.downloadapk(downIndex);
        }
    }

}
