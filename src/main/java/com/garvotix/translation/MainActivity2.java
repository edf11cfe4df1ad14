/*
 * Wraps the mobile YouTube site in a WebView and overlays it with translated captions and comments
 * fetched from a remote server over two TCP ports. A timer runs every 300 ms. On each tick it asks
 * the page for the player time through the "Android" JavaScript bridge, resizes the WebView and
 * shows the caption whose time window covers that time. Captions come from connect(), which a
 * newly seen watch URL starts from onLoadResource. Comment translation is a relay: button1 asks
 * the page for its comment count, the timer requests each comment's text, and connect2() sends the
 * texts to the second port and writes the replies back into the page. The UI thread, the bridge
 * callbacks and the socket threads all share the fields below, so flags such as button1_check,
 * captioncheck and valuechangecheck pass work from one thread to another.
 */
package com.garvotix.translation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity2 extends AppCompatActivity implements View.OnTouchListener {
    private Activity mActivity = null;
    private View decorView;
    private int uiOption;
    private TextView textView1, textView2;
    private Spinner spinner2;
    private WebView webView;
    private Socket socket,socket2;
    /**
     * Default server address, replaced in onCreate by any "ip" value stored in the "file"
     * preferences; port is used for captions and port2 for comments.
     */
    private String ip = "203.0.113.10";
    private int port = 8080;
    private int port2 = 8081;
    /**
     * Last message read from the caption server in connect().
     */
    private String str = "";
    /**
     * Flat list of caption triples (text, start seconds, end seconds) built in connect() and
     * assigned on the UI thread. When element 0 is exactly "None" the video has no captions, and
     * the last element is read as the final end time.
     */
    private ArrayList captionlist;
    private DataOutputStream dos;
    private DataInputStream dis;
    private OutputStream sender;
    private InputStream receiver;
    /**
     * False while a caption download runs and true once captionlist has been replaced, so the
     * timer draws only from a complete list.
     */
    private volatile boolean captioncheck = false;
    /**
     * Comment texts gathered by the bridge method comment(); button1 replaces it with an empty
     * list before each new request.
     */
    private ArrayList commentlist = new ArrayList();
    /**
     * Comment count reported by the page; the timer copies it into temp and resets it to 0 so each
     * report is acted on once.
     */
    private int commentlengthcheck = 0;
    private String str2 ="";
    Timer timer1;
    TimerTask tt1;
    /**
     * Number of comments on the page at the last request; connect2() uses it to map translated
     * replies back to element indices.
     */
    private int temp = 0;
    /**
     * Number of comment() callbacks received since the last request; the timer compares it with
     * temp or 40 to decide when to start connect2().
     */
    private int count = 0;
    private Button button1, button2, button3;
    private float start = 0;
    private float end = 0;
    private float finishtime = 0;
    private String tempstart = "";
    private String tempend = "";
    private String tempnone = "";
    private String tempfinishtime = "";
    /**
     * Layout for the fullscreen caption view textView2; onShowCustomView sets its gravity and
     * margins before each use.
     */
    private final FrameLayout.LayoutParams COVER_TEXT_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Set while the player is in HTML5 fullscreen; it makes the timer update textView2 instead of
     * textView1.
     */
    private boolean fullscreencheck = false;
    private String value;
    /**
     * Selected language index, taken from the launching intent and the spinner, sent to both
     * servers and saved in onStop.
     */
    private Integer number;
    private String shared = "file";
    private String seturl = "https://m.youtube.com/";
    /**
     * URL of the last page handled by onLoadResource; its initial text is not a real URL, so the
     * first page loaded always counts as new.
     */
    private String edurl = "비교할URL";
    private String subtitlecheck;
    private String nosubtitles;
    private Resources res;
    private float oldXvalue, oldYvalue;
    private String changevalue;
    private int index, reverseindex;
    /**
     * Handshake flag: the comment thread clears it, and the UI runnable sets it once a reply has
     * been written into the page.
     */
    private volatile boolean valuechangecheck;
    private String strindex;
    private int lastcommentlistsize;
    private ArrayList lastcommentlist;
    /**
     * Current playback time in seconds as text, reported by gettime(); "0" until the player
     * answers.
     */
    private String ingtime = "0";
    /**
     * button1_check asks the timer to re-enable button1 on the UI thread. button2_check true means
     * the user has hidden the captions.
     */
    private boolean button1_check = false, button2_check = false;
    /**
     * Pixel heights used by sizechange(); Height_px is the full screen height computed in
     * onCreate.
     */
    private int lin1px= 0, lin2px = 0, webviewpx = 0, Height_px = 0;
    private View layoutMainView, layoutMainView2,viewGroup;
    private ImageButton imageButton_tr;
    /**
     * Language index handed to the Trans screen; -1 until it is first opened, then seeded from
     * number and later taken from that screen's result.
     */
    private int number2 = -1;
    private String value2 = "";
    /**
     * Set on back navigation so the next new watch page skips the interstitial roll;
     * onPageFinished clears it.
     */
    private boolean back = false;
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    /**
     * True while an interstitial is on screen; it stops onPageFinished from injecting the unmute
     * click.
     */
    private boolean adcheck = false;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Server address comes from the private "file" preferences, with the field's default as
        // fallback.
        ip = getSharedPreferences(shared, Activity.MODE_PRIVATE).getString("ip", ip);//서버 주소 설정
        // Initialization results are only logged, one line per mediation adapter.
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                        for (String adapterClass : statusMap.keySet()) {
                            AdapterStatus status = statusMap.get(adapterClass);
                            Log.d("MyApp", String.format(
                                    "Adapter name: %s, Description: %s, Latency: %d",
                                    adapterClass, status.getDescription(), status.getLatency()));
                        }
                    }
                });

        AudienceNetworkAds.initialize(this);
        layoutMainView = findViewById(R.id.lin1);
        layoutMainView2 = findViewById(R.id.lin2);
        viewGroup = findViewById(R.id.webView);

        // Display.getSize leaves out the navigation bar, which the immersive flags below hide, so
        // the bar's height is added back when the system resource exists. For example, 1920 + 126
        // gives Height_px = 2046.
        Display mdisp = getWindowManager().getDefaultDisplay();
        Point mdispSize = new Point();

        mdisp.getSize(mdispSize);
        Height_px = mdispSize.y;

        Resources mRes = getResources();
        int resourceId = mRes.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int barHeight = mRes.getDimensionPixelSize(resourceId);
            Height_px = Height_px + barHeight;
        }

        Log.e("디바이스세로px - ", String.valueOf(Height_px));

        // Hide-navigation, fullscreen and immersive-sticky flags are OR'ed in by API level. The
        // same uiOption is reapplied on every timer tick and on regaining focus, because the
        // system can clear these flags.
        decorView = getWindow().getDecorView();
        uiOption = getWindow().getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            uiOption |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            uiOption |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOption |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decorView.setSystemUiVisibility(uiOption);

        textView1 = findViewById(R.id.caption);
        textView1.setOnTouchListener(this);
        // The caption overlay stays hidden until a caption list is available.
        textView1.setVisibility(View.GONE);//첨에 자막 NON상태 가리기

        Intent intent = getIntent();
        // Language index from the launching intent (default 0) preselects the spinner; later
        // selections change only what later server requests send.
        number = intent.getIntExtra("number", 0);

        spinner2 = findViewById(R.id.spinner2);
        spinner2.setSelection(number);
        // Each selection restyles the spinner's shown item and updates value and number.
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);// 스피너 글자 색 검은색
                ((TextView) parent.getChildAt(0)).setTextSize(15); // 스피너 글자 크기, sp단위
                ((TextView) parent.getChildAt(0)).setGravity(Gravity.CENTER);
                value = parent.getItemAtPosition(position).toString();
                number = parent.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Opens Trans with request code 1; onActivityResult reads number2 and the search text back
        // from it.
        imageButton_tr = findViewById(R.id.imageButton_tr);
        imageButton_tr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity2.this, Trans.class);

                if(number2==-1){
                    number2 = number;
                    intent.putExtra("number2", number2);
                }else {
                    intent.putExtra("number2", number2);
                }
                startActivityForResult(intent, 1);
            }
        });

        // JavaScript is required because every exchange with the page uses injected javascript:
        // URLs that call back through the "Android" bridge object.
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new MyJavascriptInterface(), "Android");
        webView.loadUrl(seturl);
        webView.setWebViewClient(new WebViewClientClass());
        webView.setWebChromeClient(new FullscreenableChromeClient(this));

        adView = findViewById(R.id.adViewMain2_over);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // One interstitial is kept preloaded. After it closes, the page reloads, the next ad is
        // requested and adcheck is cleared.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // 전면 광고를 닫은 후에 수행할 작업
                webView.reload();
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
                adcheck = false;
            }

        });

        // The timer fires on its own thread, but all work is posted to the WebView's UI thread
        // because views and the WebView must only be touched there.
        tt1 = new TimerTask() {

            @Override
            public void run() {
                webView.post(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void run() {
                        decorView.setSystemUiVisibility(uiOption);

                        sizechange();
                        // Asks the player for its time, and the bridge writes it to ingtime
                        // asynchronously, so the caption choice below uses the value from an
                        // earlier tick.
                        webView.loadUrl("javascript:if (document.getElementById(\"movie_player\")){window.Android.gettime(document.getElementById(\"movie_player\").getCurrentTime());}");
                        // Consumes a fresh comment count and requests the texts from the last
                        // element downward, at most 40. With temp = 55, i runs 54 down to 15 (40
                        // calls); with temp = 12, i runs 11 down to 0.
                        if (commentlengthcheck > 0) {
                            Log.e("진입1", "진입1");
                            temp = commentlengthcheck;//최종 댓글 개수
                            commentlengthcheck = 0;
                            button1.setEnabled(false);
                            if (temp <= 40) {
                                for (int i = temp - 1; i > -1; i--) {
                                    webView.loadUrl("javascript: (function() {window.Android.comment(document.getElementsByClassName(\"comment-text user-text\")[\"" + i + "\"].innerText);}) ();");
                                }//<---for문 끝
                            }//<--if문 끝
                            else if (temp > 40) {
                                for (int i = temp - 1; i > (temp - 41); i--) {
                                    webView.loadUrl("javascript: (function() {window.Android.comment(document.getElementsByClassName(\"comment-text user-text\")[\"" + i + "\"].innerText);}) ();");
                                }//<---for문 끝
                            }//<--else if문 끝
                        }//<--if문 끝

                        // Starts translation once every requested comment has arrived (count ==
                        // temp) or 40 have, and only while button1 is disabled, meaning a request
                        // is pending. count is reset first so the next tick does not start
                        // connect2() again.
                        if ((temp == count && !button1.isEnabled()) || (40 == count && !button1.isEnabled())) {//현재:최종
                            count = 0;
                            connect2();
                            Log.e("진입2", "진입2");
                        }

                        // Background threads cannot touch views, so they set button1_check and the
                        // button is re-enabled here.
                        if(button1_check){
                            button1.setEnabled(true);
                            button1_check = false;
                        }

                        // Banner ad is hidden on video pages and shown elsewhere.
                        if(webView.getUrl().contains("watch?v")){
                            adView.setVisibility(View.GONE);
                        }else {
                            adView.setVisibility(View.VISIBLE);
                        }

                        // Both branches below run the same caption logic; only the target view
                        // differs (textView1 normally, textView2 in fullscreen).
                        if (!fullscreencheck) {//기본화면일때
                            // Captions show only on a watch page with a nonzero player time and
                            // captions not hidden by button2; otherwise the overlay is hidden.
                            if (webView.getUrl().contains("watch?v") && Float.valueOf(ingtime) != 0 && !button2_check) {
                                if ((webView.getUrl().contains("watch?v")) && (Float.valueOf(ingtime) > 0) && captioncheck && !button2_check) {
                                    textView1.setVisibility(View.VISIBLE);
                                    // A caption list that starts with "None" means the server had
                                    // no subtitles for this video.
                                    tempnone = (String) captionlist.get(0);
                                    if (tempnone.equals("None")) {
                                        textView1.setVisibility(View.GONE);
                                    }else {
                                        // The last element is the end time of the last triple, so
                                        // past that time the overlay is hidden.
                                        tempfinishtime = (String) captionlist.get(captionlist.size() - 1);
                                        finishtime = Float.valueOf(tempfinishtime);
                                        // Steps through the triples and shows the text whose
                                        // window contains ingtime + 0.3, so a line appears up to
                                        // 0.3 s early. For example, at 12.0 s the triple ("Hi",
                                        // "12.1", "14.0") matches because 12.3 lies in [12.1,
                                        // 14.0]. If nothing matches, the previous text stays.
                                        for (int i = 0; i < captionlist.size(); i = i + 3) {
                                            tempstart = (String) captionlist.get(i + 1);
                                            tempend = (String) captionlist.get(i + 2);
                                            start = Float.valueOf(tempstart);
                                            end = Float.valueOf(tempend);
                                            if ((Float.valueOf(ingtime) + 0.3 >= start) && (Float.valueOf(ingtime) + 0.3 <= end)) {
                                                textView1.setText(captionlist.get(i).toString());
                                            } else if (finishtime < Float.valueOf(ingtime)) {
                                                textView1.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }//자막 없을때
                            } else {
                                textView1.setVisibility(View.GONE);
                            }//자막 영역 밖에 있을때
                        } else if (fullscreencheck) {//전체화면일때
                            if (webView.getUrl().contains("watch?v") && Float.valueOf(ingtime) != 0 && !button2_check) {
                                if ((webView.getUrl().contains("watch?v")) && (Float.valueOf(ingtime) > 0) && captioncheck && !button2_check) {
                                    textView2.setVisibility(View.VISIBLE);
                                    tempnone = (String) captionlist.get(0);
                                    if (tempnone.equals("None")) {
                                        textView2.setVisibility(View.GONE);
                                    }else {
                                        tempfinishtime = (String) captionlist.get(captionlist.size() - 1);
                                        finishtime = Float.valueOf(tempfinishtime);
                                        for (int i = 0; i < captionlist.size(); i = i + 3) {
                                            tempstart = (String) captionlist.get(i + 1);
                                            tempend = (String) captionlist.get(i + 2);
                                            start = Float.valueOf(tempstart);
                                            end = Float.valueOf(tempend);
                                            if ((Float.valueOf(ingtime) + 0.3 >= start) && (Float.valueOf(ingtime) + 0.3 <= end)) {
                                                textView2.setText(captionlist.get(i).toString());
                                            } else if (finishtime < Float.valueOf(ingtime)) {
                                                textView2.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }//자막 없을때
                            } else {
                                textView2.setVisibility(View.GONE);
                            }//자막 영역 밖에 있을때
                        }
                    }
                });
            }
        };//<---타이머 동안 실행되는 메소드
        timer1 = new Timer();
        timer1.schedule(tt1, 0, 300);


        // Starts a comment translation: clears earlier results and counters, then has the page
        // report how many comment elements it has; the timer carries on from there.
        button1 = findViewById(R.id.button1);
        button1.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                commentlist = new ArrayList();//댓글 초기화
                commentlengthcheck = 0;
                count = 0;
                webView.loadUrl("javascript: (function() {var lis = document.getElementsByClassName(\"comment-text user-text\");window.Android.commentlength(lis.length);}) ();");//javascript에서 android 메소드 실행
            }
        });

        button2 = findViewById(R.id.button2);
        // Toggles caption visibility; the label switches to the opposite action each time.
        button2.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (button2_check) {//버튼이 켜져있을때 끄기
                    res = getResources();
                    subtitlecheck= res.getString(R.string.Hidesubtitles);//자막숨기기 텍스트 변경
                    button2.setText(subtitlecheck);
                    button2_check = false;
                } else if (!button2_check) {//버튼이 꺼져있을때 켜기
                    res = getResources();
                    subtitlecheck= res.getString(R.string.Showsubtitles);//자막표시 텍스트 변경
                    button2.setText(subtitlecheck);
                    button2_check = true;
                }
            }
        });

        button3 = findViewById(R.id.button3);
        // Navigates back and marks it so the next watch page does not roll for an interstitial.
        button3.setOnClickListener(new Button.OnClickListener() {//뒤로가기
            public void onClick(View v) {
                webView.goBack();
                back = true;
            }
        });
    }

    /**
     * Keeps links inside this WebView and watches resource loads for URL changes, since
     * onLoadResource fires for each resource and so runs often.
     */
    @SuppressWarnings("deprecation")
    private class WebViewClientClass extends WebViewClient {
        @Override

        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the URL here and returning true keeps navigation in this WebView instead of
            // an external browser.
            view.loadUrl(url); // url: 링크 주소

            return true;
        }

        @Override

        public void onLoadResource(final WebView view, String url) {
            super.onLoadResource(view, url);
            //공부하기 중에 비교할URL과 같지 않으면 새로로드하기 위함 <- 같을때는 이전 공부하기 값을 유지하기 위함
            if (!view.getUrl().equals(edurl) && !view.getUrl().contains("watch?v")) {
                commentlengthcheck = 0;
                button1_check = true;
                edurl = view.getUrl();
            }

            // A new video URL without "#" or "&" starts a caption fetch; URLs with extra
            // parameters never trigger one. edurl is updated first, so later resources of the same
            // page do not trigger it again.
            if(!view.getUrl().equals(edurl) && view.getUrl().contains("watch?v") && !view.getUrl().contains("#") && !view.getUrl().contains("&")){
                commentlengthcheck = 0;
                button1_check = true;
                edurl = view.getUrl();

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                if(!back){
                    // n is uniform over 1 to 100, so n <= 10 gives about a 10% chance of an
                    // interstitial per new video, and only if one has finished loading.
                    int n = (int)(Math.random()*100+1);
                    Log.d("전면광고접근", String.valueOf(n));
                    if(n<=10) {
                        // 전면 광고 표시
                        if (mInterstitialAd.isLoaded()) {
                            adcheck = true;
                            mInterstitialAd.show();
                        } else {
                            Log.d("전면광고", "The interstitial wasn't loaded yet.");
                        }
                    }
                }

                connect();
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);//mute<-활성이던 비활성이던 클릭 한번에 unmute로 바뀜
            // A finished load ends back-navigation mode. Unless an interstitial is showing, the
            // player's unmute button is clicked if present; getmute only logs.
            back = false;
            if(!adcheck) {
                view.loadUrl("javascript:if (document.getElementsByClassName(\"ytp-unmute ytp-popup ytp-button ytp-unmute-animated ytp-unmute-shrink\")[0]){window.Android.getmute(document.getElementsByClassName(\"ytp-unmute ytp-popup ytp-button ytp-unmute-animated ytp-unmute-shrink\")[0].click()" +
                        ");}");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WebView.onResume and onPause are called by reflection; any exception is only printed, so
        // lifecycle calls never fail here.
        try {
            Class.forName("android.webkit.WebView")
                    .getMethod("onResume", (Class[]) null)
                    .invoke(webView, (Object[]) null);

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(webView, (Object[]) null);

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        /**resultCOde가 Okay 일때**/
        if(requestCode == 1) {
            // On success, stores the chosen language index and search text; non-empty text loads a
            // results page with the query URL-encoded.
            if(resultCode == RESULT_OK) {
                number2 = intent.getIntExtra("number2", 0);
                value2 = intent.getStringExtra("value2");
                if(!value2.equals("")){
                    webView.loadUrl("https://m.youtube.com/results?search_query="+Uri.encode(value2));
                }
            }
        }
    }

    /**
     * Sets the WebView height to what remains between the top and bottom bars. For example, 2046 -
     * 150 - 200 = 1696 px.
     */
    public void sizechange() {//webview사이즈 변경함수
        lin1px = layoutMainView.getHeight();
        lin2px = layoutMainView2.getHeight();
        webviewpx = Height_px-lin1px-lin2px;//전체화면px - 상단UI높이px - 하단UI 높이px
        viewGroup.getLayoutParams().height = webviewpx;
        viewGroup.requestLayout();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 포커스를 잃었다가 다시 포커스를 얻을 때 화면의 크기가 변할 수 있기 때문에 다시 조절해준다.
        if (hasFocus) {
            decorView.setSystemUiVisibility(uiOption);
        }
    }

    /**
     * Runs the caption exchange on a new thread because socket I/O must stay off the UI thread.
     */
    public void connect(){//자막서버 : 하나의 소켓으로 아래와같이 통신합니다.
        Log.w("connect", "자막서버 연결 하는중");
        Thread captionThread = new Thread() {
            public void run() {
                // 서버 접속
                try {
                    // If the connection fails the thread ends, leaving captioncheck and
                    // captionlist as they were.
                    socket = new Socket(ip, port);
                    Log.w("자막서버 접속됨", "서버 접속됨");
                } catch (IOException e2) {
                    Log.w("자막서버 접속못함", "서버 접속못함");
                    e2.printStackTrace();
                    return;
                }
                String edu = "";
                // 버퍼생성
                try {
                    dos = new DataOutputStream(socket.getOutputStream());
                    dis = new DataInputStream(socket.getInputStream());
                    // The single request is the language index, a fixed separator and the current
                    // video URL, sent by writeUTF with its 2-byte length prefix.
                    edu = number + "%^&**&^%&^" + edurl;
                    Log.w("자막서버에 보내는 값 : ", edu);
                    dos.writeUTF(edu);
                    dos.flush();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    Log.w("버퍼", "버퍼생성 잘못됨");
                }
                Log.w("버퍼", "버퍼생성 잘됨");
                // captioncheck is cleared before reading so the timer stops showing the previous
                // video's captions during the download.
                try{
                    captioncheck = false;
                    final ArrayList list = new ArrayList();//다 받은 뒤에 UI 스레드에서 captionlist로 넘깁니다
                    // Reads readUTF messages until a "None" reply or the end marker; every other
                    // message is appended, three per caption.
                    while (true) {
                        str = dis.readUTF();
                        Log.e("자막서버에서 받아온 값 ", str);
                        // A "None" reply is kept as the only element so the timer recognizes it;
                        // the user also gets a toast.
                        if (str.contains("None")) {
                            list.add(str);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {// UI 변경
                                    res = getResources();
                                    nosubtitles= res.getString(R.string.No_subtitles);
                                    Toast.makeText(MainActivity2.this, nosubtitles, Toast.LENGTH_LONG).show();
                                }
                            });
                            break;
                        } else if (str.contains("f$i%n%i$s#h&피^니*쉬")) {
                            Log.e("자막 받아오기 완료 ", str);
                            break;
                        }
                        list.add(str);
                    }
                    // The list is handed over on the UI thread and captionlist is set before
                    // captioncheck, so the timer never sees the flag without the matching list.
                    // The page then reloads.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {  // UI 변경
                            captionlist = list;
                            captioncheck = true;
                            webView.reload();
                        }
                    });

                    socket.close();
                    return;
                } catch (Exception e) {
                    // On any read or protocol error the socket is closed quietly; captioncheck
                    // stays false, so no captions are shown.
                    try {
                        socket.close();
                    } catch (IOException e3) {
                    }
                }
            }
        };
        captionThread.start();
    }

    /**
     * Runs the comment exchange on a new thread. Each message is framed as a 4-byte little-endian
     * length followed by the bytes. The thread sends a start message, the comments and an end
     * marker, then reads replies until the server's end marker or the stream closes.
     */
    public void connect2(){//댓글서버 : 원본 댓글들을 보내고 번역된 댓글들을 받아 페이지의 댓글에 붙여넣습니다.
        Log.w("connect2", "댓글서버 연결 하는중");
        Thread commentThread = new Thread() {
            public void run() {
                // 서버 접속
                try {
                    socket2 = new Socket(ip, port2);
                    Log.w("댓글서버 접속됨", "서버 접속됨");
                } catch (IOException e2) {
                    Log.w("댓글서버 접속못함", "서버 접속못함");
                    e2.printStackTrace();
                    // On connection failure the button is re-enabled through the timer so the user
                    // can try again.
                    button1_check = true;
                    return;
                }
                // 버퍼생성
                try{
                    sender = socket2.getOutputStream(); // 출력 스트림 얻기
                    receiver = socket2.getInputStream(); // 입력 스트림 얻기

                } catch (IOException e1) {
                    e1.printStackTrace();
                    Log.w("버퍼", "버퍼생성 잘못됨");
                }
                Log.w("버퍼", "버퍼생성 잘됨");
                //소캣전달+===================================================================================================================================================
                try {
                    // getBytes() uses the platform default charset, UTF-8 on Android, and the
                    // length header counts bytes, not characters.
                    String startmessage = "s!t^&$a$"+String.valueOf(number);
                    byte[] byte1 = startmessage.getBytes();
                    ByteBuffer buff = ByteBuffer.allocate(4); //4바이트를 담기 위한 버퍼
                    buff.order(ByteOrder.LITTLE_ENDIAN); //바이트를 little endian(C스타일) 형태로
                    buff.putInt(byte1.length); //버퍼에 데이터의 크기(byte1.length)를 넣는다.
                    sender.write(buff.array(), 0, 4); //먼저 데이터의 크기를 보낸다.
                    sender.write(byte1); //이번엔 실제 데이터를 보낸다.
                    Log.w("댓글서버에 보내는 값 : ", startmessage);
                    // Comments go out in the order they were received, which is page order from
                    // the last element down. Each gets a fixed 13-character prefix, so "hello" is
                    // sent as 18 bytes with header 12 00 00 00. The sleeps pace the writes.
                    for(int i = 0; i < commentlist.size(); i++) {
                        String edu = "%^&**355&^%&^"+String.valueOf(commentlist.get(i));
                        byte[] bytearray = edu.getBytes();
                        buff = ByteBuffer.allocate(4);
                        buff.order(ByteOrder.LITTLE_ENDIAN);
                        buff.putInt(bytearray.length);
                        sender.write(buff.array(), 0, 4);
                        sender.write(bytearray);
                        Log.w("댓글서버에 보내는 값 : ", edu);
                        sleep(50);
                    }
                    sleep(1000);
                    String edu ="fi@#%ni##sh!";
                    byte[] bytearray = edu.getBytes();
                    buff = ByteBuffer.allocate(4); //4바이트를 담기 위한 버퍼
                    buff.order(ByteOrder.LITTLE_ENDIAN); //바이트를 little endian(C스타일) 형태로
                    buff.putInt(bytearray.length); //버퍼에 데이터의 크기(bytearray.length)를 넣는다.
                    sender.write(buff.array(), 0, 4); //먼저 데이터의 크기를 보낸다.
                    sender.write(bytearray); //이번엔 실제 데이터를 보낸다.
                    Log.w("댓글서버에 보내는 값 : ", edu);
                    //출력을 마쳤다.
                    lastcommentlist = new ArrayList();
                    byte[] buf;
                    // Each reply is a length header and payload decoded as UTF-8; a closed stream
                    // ends the loop without writing anything into the page.
                    while (true) {
                        buf = new byte[4];
                        if (receiver.read(buf, 0, 4) < 0) { //먼저 데이터의 크기가 전송된다.
                            break;//끝 표시 없이 연결이 닫힘
                        }
                        buff = ByteBuffer.wrap(buf); //4바이트를 감싸서 버퍼로…
                        buff.order(ByteOrder.LITTLE_ENDIAN); //바이트를 little endian형태로
                        int length = buff.getInt(); //4바이트를 int로..

                        // readPayload keeps reading until the declared number of bytes has
                        // arrived, since a single read may return fewer.
                        byte[] buf2 = readPayload(receiver, length); //실제 데이터를 받는다.
                        str2 = new String(buf2, "UTF-8");
                        Log.e("댓글서버에서 받아온 값 ", str2);
                        // On the end marker, the replies are written back to the page:
                        // reverseindex walks the replies forward while index walks page elements
                        // down from temp - 1. With temp = 55, the first reply goes to element 54
                        // and the second to 53.
                        if (str2.contains("f$i%n#i!s#h&피^니*쉬")) {
                            Log.w("진입했습니다네2 ", "진입했습니다네2 ");
                            reverseindex = 0;
                            index = temp - 1;
                            lastcommentlistsize = lastcommentlist.size();
                            for (int i = 0; i <= lastcommentlistsize - 1; i++) {
                                changevalue = (String) lastcommentlist.get(reverseindex);
                                strindex = String.valueOf(index);
                                valuechangecheck = false;
                                // JSONObject.quote turns the reply into an escaped JavaScript
                                // string literal, so quotes and newlines in the text cannot break
                                // the injected script.
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {  // UI 변경
                                        webView.loadUrl("javascript: (function() {document.getElementsByClassName(\"comment-text user-text\")[\"" + strindex + "\"].innerText = " + JSONObject.quote(changevalue) + ";}) ();");
                                        valuechangecheck = true;
                                    }
                                });
                                // The thread waits until the UI runnable has run, because
                                // changevalue and strindex are shared fields the next iteration
                                // would overwrite.
                                while (true) {
                                    if (valuechangecheck) {
                                        break;
                                    }
                                }
                                reverseindex++;
                                index = index - 1;
                            }
                            break;
                        }
                        lastcommentlist.add(str2);
                    }
                    // Success and failure both re-enable button1 through the timer.
                    button1_check = true;
                    socket2.close();
                    return;
                } catch (Exception e) {
                    button1_check = true;//오류가 나도 댓글 버튼을 다시 켭니다
                    try {
                        socket2.close();
                    } catch (IOException e3) {
                    }
                }
            }
        };
        commentThread.start();
    }

    /**
     * Returns up to length bytes, read in chunks of at most 8192. It returns early with fewer
     * bytes if the stream ends, returns an empty array for 0, and throws for a negative length.
     */
    private static byte[] readPayload(InputStream in, int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        // Capacity is capped at 8192 so a large header does not allocate its full size up front.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] chunk = new byte[8192];
        int remaining = length;
        // For example, length 20000 is read as 8192, 8192 and 3616 bytes when each read fills its
        // request.
        while (remaining > 0) {
            int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
            if (n < 0) {
                break;
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key moves through WebView history and skips the interstitial roll;
        // when there is no history, normal handling applies.
        if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
        {
            webView.goBack();
            back = true;
            // 뒤로가기 버튼이 클릭되면 웹뷰가 뒤로가게 한다.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further posts to views of the destroyed activity.
        timer1.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //MainActivity가 Background 상태일때 설정된 값 저장코드
        SharedPreferences sharedPref = getSharedPreferences(shared, Activity.MODE_PRIVATE);//스피너 번호 저장
        SharedPreferences.Editor editor = sharedPref.edit();
        // Saves the language index under "spinner_value"; commit writes synchronously.
        editor.putInt("spinner_value", number);
        editor.commit();
    }

    /**
     * Handles HTML5 fullscreen video. The player view goes into a black container over the decor
     * view, a draggable caption view is added, and the screen switches to landscape.
     * fullscreencheck makes the timer write to textView2, and onHideCustomView undoes all of it.
     */
    public class FullscreenableChromeClient extends WebChromeClient {
        private int mOriginalOrientation;
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        private Activity mActivity = null;
        private FrameLayout mFullscreenContainer;
        private final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        public FullscreenableChromeClient(Activity activity) {
            mActivity = activity;
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Only one custom view at a time; a second request is refused at once through its
                // callback.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // Orientation is saved so onHideCustomView can restore it.
                mOriginalOrientation = mActivity.getRequestedOrientation();
                FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
                mFullscreenContainer = new FullscreenHolder(mActivity);
                mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
                decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);

                //전체 화면용 텍스트뷰 생성
                textView2 = new TextView(mActivity);
                textView2.setText("Move");
                textView2.setTextSize(18);
                textView2.setTextColor(Color.WHITE);
                // ARGB color: alpha 0xB3 (179 of 255, about 70%) over black, which keeps white
                // text readable on video.
                textView2.setBackgroundColor(0xB3000000);
                textView2.setGravity(Gravity.CENTER );
                COVER_TEXT_PARAMS.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                // Margins are raw pixels and keep the caption box near the bottom center.
                COVER_TEXT_PARAMS.bottomMargin = 120;
                COVER_TEXT_PARAMS.leftMargin = 400;
                COVER_TEXT_PARAMS.rightMargin = 400;
                textView2.setLayoutParams(COVER_TEXT_PARAMS);
                decor.addView(textView2 );
                // The activity's onTouch makes this overlay draggable; the cast relies on
                // MainActivity2 implementing View.OnTouchListener.
                textView2.setOnTouchListener((View.OnTouchListener) mActivity);
                mCustomView = view;
                setFullscreen(true);
                mCustomViewCallback = callback;
                MainActivity2.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                fullscreencheck = true;
            }

            super.onShowCustomView(view, callback);
        }

        /**
         * The orientation-taking overload ignores the requested orientation and always uses sensor
         * landscape.
         */
        @Override
        public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
            onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            // Nothing to undo if fullscreen was never entered.
            if (mCustomView == null) {
                return;
            }

            // setFullscreen(false) runs while mCustomView is still set, so it can reset that
            // view's system UI flags.
            setFullscreen(false);
            FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
            decor.removeView(mFullscreenContainer);
            // Clearing fullscreencheck in the same UI-thread call stops the timer from using
            // textView2 after it is nulled.
            decor.removeView(textView2);
            mFullscreenContainer = null;
            textView2 = null;

            fullscreencheck = false;
            mCustomView = null;
            mCustomViewCallback.onCustomViewHidden();
            mActivity.setRequestedOrientation(mOriginalOrientation);
            webView.clearFocus();
        }

        /**
         * Toggles the window's FLAG_FULLSCREEN bit and leaves other flags as they are.
         */
        private void setFullscreen(boolean enabled) {
            Window win = mActivity.getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (enabled) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
                if (mCustomView != null) {
                    mCustomView.setSystemUiVisibility(0);
                }
            }
            win.setAttributes(winParams);
        }

        /**
         * Black full-screen container for the player view; it consumes every touch so nothing
         * reaches the views beneath it.
         */
        private class FullscreenHolder extends FrameLayout {
            public FullscreenHolder(Context ctx) {
                super(ctx);
                setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.black));
            }

            @Override
            public boolean onTouchEvent(MotionEvent evt) {
                return true;
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Drags a caption view: bounds come from the parent, so the view stays inside its
        // container.
        int MaxX = ((ViewGroup) view.getParent()).getWidth();
        int MaxY = ((ViewGroup)view.getParent()).getHeight();
        // MOVE recenters the view under the finger, since event coordinates are relative to the
        // view. With x = 100, width 200 and touch x = 150, the new x is 100 + 150 - 100 = 150.
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            oldXvalue = motionEvent.getX();
            oldYvalue = motionEvent.getY();

            Log.d("viewTest", "oldXvalue : " + oldXvalue +
                    " oldYvalue : " + oldYvalue);
            Log.d("viewTest", "v.getX() : " + view.getX());
            Log.d("viewTest", "RawX : " + motionEvent.getRawX() + " RawY : " + motionEvent.getRawY());
            Log.d("viewTest", "v.getHeight : " + view.getHeight() + " v.getWidth : " + view.getWidth());
        }else if(motionEvent.getAction() == MotionEvent.ACTION_MOVE){
            view.setX(view.getX() + motionEvent.getX() - view.getWidth()/2);
            view.setY(view.getY() + motionEvent.getY() - view.getHeight()/2);
        }else if(motionEvent.getAction() == MotionEvent.ACTION_UP) {

            // On release the view is clamped into the parent. For example, with MaxX 1080, width
            // 200 and x 950, x becomes 880.
            if(view.getX()<0){
                view.setX(0);
            }else if(view.getX()+view.getWidth() > MaxX){
                view.setX(MaxX-view.getWidth());
            }

            if(view.getY()<0){
                view.setY(0);
            }else if(view.getY()+view.getHeight() > MaxY){
                view.setY(MaxY - view.getHeight());
            }

        }
        // Always consumes the event so the drag gets the MOVE and UP events that follow.
        return true;
    }

    /**
     * Methods the page calls as window.Android.*; they run on the WebView's bridge thread, not the
     * UI thread.
     */
    public class MyJavascriptInterface {

        @JavascriptInterface
        public void getmute(String a){
            Log.e("getmute", a);
        }

        @JavascriptInterface
        public void getad(String a){
            Log.e("getad", a);
        }

        @JavascriptInterface
        public void gettime(String a){
            // The raw time string is kept as is; the timer parses it with Float.valueOf.
            Log.e("gettime", a);
            //자막 플레이시간 동기화
            ingtime = a;
        }

        @JavascriptInterface
        public void commentlength(int ba) {
            // Picked up by the timer on its next tick, which then requests that many comment
            // texts.
            commentlengthcheck = ba;
            Log.e("댓글길이",String.valueOf(commentlengthcheck));
        }

        @JavascriptInterface
        public void comment(String s) throws UnsupportedEncodingException {
            // Texts longer than 1000 characters are cut to 1000 before being queued for
            // translation.
            if(s.length() > 1000){
                s = s.substring(0,1000);
            }

            // Each callback adds one entry and one to count; the timer compares count with temp or
            // 40 to start connect2().
            commentlist.add(s);
            count++; //다 받았는지 체크하기
        }
    }
}
