/*
 * Shows a login settings screen where the user edits the server address, chooses whether to
 * remember the password, and toggles GPS sending. onCreate opens two preference files, and
 * initContent fills the widgets from them and from the GlobalData GPS flag. Tapping the title
 * bar's navigation button validates the address, stores it in the database and preferences,
 * reloads ServerInfo and closes the screen. The GPS switch writes to GlobalData as soon as it is
 * tapped, not when the address is saved.
 */
package com.welberel.highway2.fragment;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.DatabaseHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginSettingsFragment extends BaseFragment {

    /**
     * Image button whose on/off drawable mirrors GlobalData's GPS send flag.
     */
    private ImageView issend;
    private CheckBox ckbSavePassWord;
    private EditText etServerAddress;    // 服务器地址设置项
    private SharedPreferences spAccount; // 保存用于是否记住密码
    private SharedPreferences spServer;  // 保存用户选择的服务器地址

    /**
     * Flips the global flag and swaps the drawable in the same branch, so the image always matches
     * the flag after a tap.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (GlobalData.getInstance().getIsSendGps()) {
                GlobalData.getInstance().setIsSendGps(false);
                issend.setImageResource(R.drawable.offbtn);
            }
            else {
                GlobalData.getInstance().setIsSendGps(true);
                issend.setImageResource(R.drawable.onbtn);
            }
        }
    };
    
    public LoginSettingsFragment() {
        super(R.layout.login_config_fragmen);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initContent reads these preference fields, so they have to be assigned before it runs.
        spAccount = basicActivity.getSharedPreferences("Default_Account_Info",
                Context.MODE_PRIVATE);
        spServer = basicActivity.getSharedPreferences("Default_Server_Setting",
                Context.MODE_PRIVATE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.login_settings);
        basicActivity.getTitleBar().setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {

            @Override
            public void onclick() {
                String fServerAddress = etServerAddress.getText().toString();

                Pattern p = Pattern.compile("^(http://)(\\w+(-\\w+)*)(.(\\w+(-\\w+)*))*((:\\d+)?)$",
                        Pattern.CASE_INSENSITIVE);

                if (ServerInfo.getOccur(fServerAddress, ":") < 2) {
                    Toast.makeText(basicActivity, "请输入端口号", Toast.LENGTH_SHORT).show();
                } else {
                    Matcher m = p.matcher(fServerAddress);
                    if (!m.matches()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle("系统提示")
                                .setMessage("输入的网址非法！\n（必须以http://开头，结尾处不能有\"/\",大小写不敏感。）")
                                .setNegativeButton("确定",
                                        new android.content.DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                        builder.create().show();
                    } else {
                        // The table is emptied before the insert, so it holds at most one address
                        // row; an exception is only logged, and the preferences below are still
                        // written.
                        DatabaseHelper databaseHelper = new DatabaseHelper(basicActivity);
                        SQLiteDatabase database = databaseHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("ServerAdress", fServerAddress);
                        try {
                            database.delete("T_Sys_ServerDressInfo", null, null);
                            database.insert("T_Sys_ServerDressInfo", null, values);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Closed in finally so the connection is released even when the delete
                            // or insert throws.
                            database.close();
                            databaseHelper.close();
                        }
                        // 保存是否记住密码的选择
                        spAccount
                                .edit()
                                .putBoolean("isSavePassword", ckbSavePassWord.isChecked())
                                .commit();
                        // 保存服务器地址
                        spServer.edit().putString("Default_Server_address", fServerAddress)
                                .commit();
                        // Runs after the database and both preference commits, so the reload
                        // happens only once the new address is stored.
                        ServerInfo.loadServerInfo(basicActivity);
                        // Leaves the screen only on this success path; invalid input keeps the
                        // user here to correct it.
                        basicActivity.getSupportFragmentManager().popBackStack();
                    }
                }
            }

        });
    }

    @Override
    protected void initContent() {
        ckbSavePassWord = (CheckBox) findViewByID(R.id.ckb_save_password);
        boolean isSave = spAccount.getBoolean("isSavePassword", false);
        ckbSavePassWord.setChecked(isSave);
        etServerAddress = (EditText) findViewByID(R.id.et_server_address);
        // Falls back to the built-in default when no address has been saved yet.
        String serverName = spServer.getString("Default_Server_address",
                ServerInfo.DEFAULT_SERVER_URL);
        // Also covers a saved empty string, which getString would return as is instead of the
        // default.
        etServerAddress.setText(TextUtils.isEmpty(serverName) ? ServerInfo.DEFAULT_SERVER_URL : serverName);
        issend = (ImageView) findViewByID(R.id.issend);
        // Sets the initial drawable from the current global flag so the switch shows the existing
        // state.
        if (GlobalData.getInstance().getIsSendGps()) {
            issend.setImageResource(R.drawable.onbtn);
        }
        else {
            issend.setImageResource(R.drawable.offbtn);
        }
        issend.setOnClickListener(clickListener);
        
    }

}
