/*
 * Loads the phone's contacts from the Android contacts provider, shows them in a list with a count
 * footer, and hands the tapped contact to the ContactInterface given at construction. initContent
 * wires the views and shows a loading dialog. onResume schedules getContactInfo, which fills
 * datas, builds the adapter and dismisses the dialog. Until then mAdapter is null, so searching
 * and side-bar touches have no effect. Search text and side-bar letters only change what the
 * adapter shows; datas keeps the full list.
 */
package com.welberel.highway2.app.base.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.external.contacts.ContactAdapter;
import com.welberel.highway2.external.contacts.HanziToPinyin;
import com.welberel.highway2.external.contacts.bean.Contact;
import com.welberel.highway2.external.contacts.seltinterface.ContactInterface;
import com.welberel.highway2.external.contacts.widget.SideBar;

import java.util.ArrayList;

/**
 * Registers itself both as the side bar's letter listener and as the search box's TextWatcher.
 */
public class ContactsFragment extends BaseFragment implements SideBar.OnTouchingLetterChangedListener, TextWatcher {
    private ListView mListView;//联系人列表
    EditText mSearchInput;//搜索
    private ContactAdapter mAdapter;
    /**
     * Full unfiltered list; search builds filtered copies from it, so clearing the search can
     * restore every entry.
     */
    private ArrayList<Contact> datas = new ArrayList<>();//数据源
    private LoadingDialog loadingDialog;
    ContactInterface contactInterface;
    private TextView mFooterView;//底部文本布局

    /**
     * The callback is kept for the item click handler, which passes it the selected Contact after
     * closing the page.
     */
    public ContactsFragment(ContactInterface contactInterface) {
        super(R.layout.fragment_contacts);
        this.contactInterface = contactInterface;
    }


    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void initContent() {
        // Shown below before loading starts and dismissed at the end of getContactInfo.
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1,basicActivity);
        SideBar sideBar = (SideBar) findViewByID(R.id.school_friend_sidrbar);
        TextView dialog = (TextView) findViewByID(R.id.school_friend_dialog);
        mSearchInput = (EditText) findViewByID(R.id.school_friend_member_search_input);
        mListView = (ListView) findViewByID(R.id.school_friend_member);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(this);
        mSearchInput.addTextChangedListener(this);
        // The footer row is not a Contact, so the click check below ignores taps on it.
        mFooterView = (TextView) View.inflate(basicActivity, R.layout.item_list_contact_count, null);
        mListView.addFooterView(mFooterView);
        //显示加载进度
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from the adapter rather than from datas, because after a search
                // the adapter holds a filtered list and positions no longer match datas.
                Object item = parent.getItemAtPosition(position);
                if (!(item instanceof Contact)) {
                    return;
                }
                // The page is closed first, then the callback receives the selected Contact.
                back();//关闭本页
                contactInterface.getContact((Contact) item);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while the list is empty, so resuming with data already loaded does not add
        // the contacts again. The Handler is created on the main thread in onResume, so the
        // delayed load runs there about 500 ms later.
        if(datas==null||datas.size()==0){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    basicActivity.runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            //数据
                            getContactInfo();
                        }
                    });
                }
            }, 500);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("联系人列表");
    }

    /**
     * 获取手机中联系人信息表的所有内容
     */
    public void getContactInfo() {
        // Queries every raw contact with no projection or selection, so all columns and rows come
        // back.
        Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
        ContentResolver resolver = basicActivity.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        while (cursor.moveToNext()) {
            int contactId = cursor.getInt(cursor.getColumnIndex("_id"));
            String name = cursor.getString(cursor.getColumnIndex("display_name"));
            Log.i("com/welberel/highway2/external/test", contactId + " " + name);

            // Each raw contact's data rows are read separately. Only phone rows create a Contact,
            // so a contact with two numbers gives two entries with the same id, and a contact with
            // no number gives none.
            uri = Uri.parse("content://com.android.contacts/raw_contacts/" + contactId + "/data");
            Cursor dataCursor = resolver.query(uri, null, null, null, null);
            while (dataCursor.moveToNext()) {
                String data = dataCursor.getString(dataCursor.getColumnIndex("data1"));
                String mimetype = dataCursor.getString(dataCursor.getColumnIndex("mimetype"));
                if ("vnd.android.cursor.item/phone_v2".equals(mimetype)) {
                    Log.i("com/welberel/highway2/external/test", "        " + data + ":" + mimetype);
                    Contact Contact = new Contact();
                    Contact.setName(name);
                    // The pinyin form lets the search match a Chinese name by its romanised
                    // spelling.
                    Contact.setPinyin(HanziToPinyin.getPinYin(name));
                    // Spaces are removed from the number; for example "123 456" is stored as
                    // "123456".
                    Contact.setUrl( "" + data.replace(" ", ""));
                    Contact.setId(contactId);
                    datas.add(Contact);
                }
            }
            dataCursor.close();

        }
        cursor.close();
        //设置底部文本
        mFooterView.setText(datas.size() + "位联系人");
        //创建adapter实例
        mAdapter = new ContactAdapter(mListView, datas);
        //设置ListView显示内容
        mListView.setAdapter(mAdapter);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    /**
     * 实现触摸搜索框右边A-Z索引字母进行定位时的业务逻辑
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        // 该字母首次出现的位置
        int position = mAdapter != null ? mAdapter.getPositionForSection(s.charAt(0)) : 0;
        if (position != -1) {
            mListView.setSelection(position);
        } else {
            if (s.contains("#")) {
                mListView.setSelection(0);
            }
        }
    }

    /**
     * 搜索框 监听输入
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Copies the full list and removes every contact whose name and pinyin both lack the typed
        // text. The match is case-sensitive. An empty text is contained in every string, so
        // clearing the box shows all contacts again.
        ArrayList<Contact> list = new ArrayList<>(datas);
        for (Contact contact : datas) {
            if (!(contact.getName().contains(s) || contact.getPinyin().contains(s))) {
                list.remove(contact);
            }
        }
        // Typing before the contacts have loaded changes nothing.
        if (mAdapter != null) {
            mAdapter.refresh(list);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

}
