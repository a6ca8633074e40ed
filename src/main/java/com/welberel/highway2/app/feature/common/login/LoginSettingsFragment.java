/*
 * Runs the login settings screen: a remember-password checkbox, a GPS-sending switch, and a server
 * picker with an address field. onCreate opens two private preference files. initContent fills the
 * widgets, and it moves the saved city to the front of the shared ServerInfo.serverlist. The
 * spinner listener keeps the address field in step with the chosen entry. Leaving through
 * onBackPressed runs saveaddress, which checks the address, stores it in a database table and the
 * preferences, then calls ServerInfo.loadServerInfo. The shared list is reordered in place, so
 * every other reader of ServerInfo.serverlist sees the new order.
 */
package com.welberel.highway2.app.feature.common.login;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginSettingsFragment extends BaseFragment {
    private CheckBox ckbSavePassWord;
    @BindView(R.id.et_server_address)
    EditText etServerAddress;
    @BindView(R.id.address_lin)
    LinearLayout addressLin;

    /**
     * Holds the isSavePassword flag; spServer holds Default_Server_address and
     * Default_Server_city.
     */
    private SharedPreferences spAccount;
    private SharedPreferences spServer;
    private Spinner sp_address;
    /**
     * Index of the last spinner choice, used to restore the selection when nothing is selected.
     */
    private int currentposition;
    /**
     * Set by each saveaddress call that gets past the manual-entry check: the typed text for the
     * manual-input entry, otherwise the list URL.
     */
    private String address;
    private ImageView issend;

    public LoginSettingsFragment() {
        //关联fragment和xml的布局文件
        super(R.layout.login_config_fragmen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取sp对象
        spAccount = basicActivity.getSharedPreferences("Default_Account_Info", Context.MODE_PRIVATE);
        spServer = basicActivity.getSharedPreferences("Default_Server_Setting", Context.MODE_PRIVATE);

    }

    @Override
    protected void initContent() {
        //设置标题名
        setTitle(R.string.login_settings);
        //返回监听事件
        setOnNavigationButtonClickListener(() -> onBackPressed());
        //得到记住密码复选框
        ckbSavePassWord = (CheckBox) findViewByID(R.id.ckb_save_password);
        //sp得到是否记住密码的布尔类型的值
        boolean saveposition = spAccount.getBoolean("isSavePassword", false);
        //记住密码的复选框设置为上面得到的布尔型的值
        ckbSavePassWord.setChecked(saveposition);
        //得到服务器地址，sp中没有时使用默认服务器地址
        String serveradress = spServer.getString("Default_Server_address", ServerInfo.DEFAULT_SERVER_URL);
        //地址为空时使用默认服务器地址
        etServerAddress.setText(TextUtils.isEmpty(serveradress) ? ServerInfo.DEFAULT_SERVER_URL : serveradress);
        issend=(ImageView)findViewByID(R.id.issend);
        // The icon shows the global GPS flag when the screen opens, and the click handler flips
        // the flag and the icon together so they stay in step.
        if(GlobalData.getInstance().getIsSendGps()){
            issend.setImageResource(R.drawable.onbtn);
        }else {
            issend.setImageResource(R.drawable.offbtn);
        }
        issend.setOnClickListener( view ->{
            //切换是否发送GPS
            if (GlobalData.getInstance().getIsSendGps()) {
                GlobalData.getInstance().setIsSendGps(false);
                issend.setImageResource(R.drawable.offbtn);
            } else {
                GlobalData.getInstance().setIsSendGps(true);
                issend.setImageResource(R.drawable.onbtn);
            }
        });


        //默认的服务器地址城市名
        String defaultserveraddress = spServer.getString("Default_Server_city", "");
        // Runs before the adapter is built, so the saved city sits at position 0, which is where
        // the spinner starts.
        initserveraddress(defaultserveraddress);

        sp_address = (Spinner) findViewByID(R.id.sp_address);
        //自定义的一个adapter
        InfoSpinnerAdapter infoadapter = new InfoSpinnerAdapter(basicActivity, ServerInfo.serverlist, R.layout.simple_spinner_item) {
            @Override
            protected void setText(TextView textView, int position) {
                //ServerInfo.serverlist返回List集合,Map集合中获取后对应city和url的值
                String city = (String) ((Map) ServerInfo.serverlist.get(position)).get("city");
                String url = (String) ((Map) ServerInfo.serverlist.get(position)).get("url");
                textView.setText(city);
            }
        };
        sp_address.setAdapter(infoadapter);
        sp_address.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //选中重新赋值
                currentposition = position;
                String city = (String) ((Map) ServerInfo.serverlist.get(currentposition)).get("city");
                String url = (String) ((Map) ServerInfo.serverlist.get(currentposition)).get("url");
                String savedcity = spServer.getString("Default_Server_city", "");
                // Only the manual-input entry (a city containing 请手动输入) brings back a typed
                // address, and only when it is also the saved city. Reselecting it shows the
                // stored address, or its list url if none was stored. Any other city shows its
                // fixed url.
                if (city.contains("请手动输入") && city.equals(savedcity)) {
                    etServerAddress.setText(spServer.getString("Default_Server_address", url));
                } else {
                    etServerAddress.setText(url);
                }
                // The field can be edited only for the manual-input entry; list cities show a URL
                // the user cannot change.
                if(city.contains("请手动输入")){
                    etServerAddress.setEnabled(true);
                }else {
                    etServerAddress.setEnabled(false);
                }
                // Records the chosen city globally on every selection, before anything is saved.
                GlobalData.getInstance().saveCurrentCityName(city);
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Goes back to the last chosen index and shows its list URL read-only.
                sp_address.setSelection(currentposition);
                String url = (String) ((Map) ServerInfo.serverlist.get(currentposition)).get("url");
                etServerAddress.setText(url);
                etServerAddress.setEnabled(false);
            }
        });
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void onBackPressed() {
        // super.onBackPressed runs whether or not saveaddress accepted the address, so the screen
        // closes in both cases.
        saveaddress();
        super.onBackPressed();
    }

     //将匹配默认城市的服务器地址移到列表首位
    public void initserveraddress(String defaultserveraddress) {
        // Moves the first entry whose city is a substring of the given name to index 0. Inserting
        // at 0 shifts the original to i + 1, which is then removed. If i is 0 the list is
        // unchanged, and if nothing matches nothing moves.
        for (int i = 0; i < ServerInfo.serverlist.size(); i++) {
            Map<String, String> map = (Map<String, String>) ServerInfo.serverlist.get(i);
            if (defaultserveraddress.contains(map.get("city"))) {
                ServerInfo.serverlist.add(0, map);
                ServerInfo.serverlist.remove(i + 1);
                break;
            }
        }
    }
    //存储网络请求接口地址
    public void saveaddress() {
        //获取下拉框中选中的城市名
        String defaultname = (String) ((Map) sp_address.getSelectedItem()).get("city");
        //赋值保存是否初始化过
        GlobalData.getInstance().saveIsiniturl(true);
        //地址判断http
        if (defaultname.contains("请手动输入")) {
            address = etServerAddress.getText().toString();
        } else {
            address = (String) ((Map) sp_address.getSelectedItem()).get("url");
        }
        Log.i(getTag(), defaultname + address);

        //校验http与https地址格式
        Pattern addresspattern1 = Pattern.compile("^(http://)(\\w+(-\\w+)*)(.(\\w+(-\\w+)*))*((:\\d+)?)$", Pattern.CASE_INSENSITIVE);
        Pattern addresspattern2 = Pattern.compile("^(https://)(\\w+(-\\w+)*)(.(\\w+(-\\w+)*))*((:\\d+)?)$", Pattern.CASE_INSENSITIVE);
        if (ServerInfo.getOccur(address, ":") < 2) {
            Toast.makeText(basicActivity, "请输入端口号", Toast.LENGTH_SHORT).show();
        } else {
            Matcher m1 = addresspattern1.matcher(address);
            Matcher m2 = addresspattern2.matcher(address);
            // The error dialog appears only when neither pattern matches. The method returns here,
            // before any storage and before initserveraddress is run again.
            if (!m1.matches() & !m2.matches()) {
                final AlertDialog dialog = new AlertDialog.Builder(basicActivity).create();
                dialog.show();
                Window window  = dialog.getWindow();
                window.setContentView(R.layout.tl_baozhan_dialog);
                TextView msg_title = (TextView)window.findViewById(R.id.msg_title);
                msg_title.setText("系统提示");
                TextView show_msg_text = (TextView)window.findViewById(R.id.show_msg_text);
                Button btnCancel = (Button)window.findViewById(R.id.fou_btn);
                Button btnOK = (Button)window.findViewById(R.id.shi_btn);
                show_msg_text.setText("输入的网址非法！\n（必须以http://或者https://开头，结尾处不能有\"/\",大小写不敏感。）");
                btnCancel.setVisibility(View.GONE);
                btnOK.setOnClickListener(v ->dialog.dismiss());
                return;
            }
            //DatabaseManager管理器
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            ContentValues cv = new ContentValues();
            cv.put("ServerAdress", address);
            try {
                // Deleting every row before the insert keeps the table at one address. A failure
                // is only printed, the database is closed in finally either way, and the
                // preference writes below still run.
                db.delete("T_Sys_ServerDressInfo", null, null);
                db.insert("T_Sys_ServerDressInfo", null, cv);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DatabaseManager.getInstance().closeDatabase();
            }

            // Each commit writes the preference synchronously on the calling thread, and
            // ServerInfo.loadServerInfo is called only after all three writes.
            spAccount.edit().putBoolean("isSavePassword", ckbSavePassWord.isChecked()).commit();
            spServer.edit().putString("Default_Server_address", address).commit();
            spServer.edit().putString("Default_Server_city", defaultname).commit();
            ServerInfo.loadServerInfo(basicActivity);
        }
        // Also reached after the port toast, so the selected city moves to the top of the list
        // even when nothing was saved.
        initserveraddress(defaultname);
    }
}
