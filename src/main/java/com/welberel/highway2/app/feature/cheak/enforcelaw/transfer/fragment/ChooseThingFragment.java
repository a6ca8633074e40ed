/*
 * Lets the user pick items from the local Local_around_item table, add a new one from typed text,
 * and return the chosen ones through a ZfsousuoInterface callback. initContent fills
 * transferthinglist by calling getSelecttransferthingList with an empty argument, then wraps that
 * list in a ChooseThingAdapter. The add button calls savelocalaround, refills the same list object
 * in place and notifies the adapter. The menu button sets l_ischeaked on the selected rows in the
 * table before passing them on. The navigation button and a back press pass selectitems as it
 * stands, without writing to the table.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.ZfsousuoInterface;
import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.adapter.ChooseThingAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.bo.Local_around_item;

import java.util.ArrayList;
import java.util.List;

public class ChooseThingFragment extends OBHttpCommFragement
{
    private EditText thing_content_et;
    private ImageView add_thing_iv;
    private ListView things_lv;
    private ChooseThingAdapter thingAdapter;
    /**
     * Filled from the adapter only by the menu button. The navigation and back paths pass whatever
     * it holds at that moment.
     */
    List selectitems = new ArrayList();
    ZfsousuoInterface zfsousuoInterfacething;

    /**
     * 初始化
     *
     * @param zfsousuoInterfacething
     */
    public ChooseThingFragment(ZfsousuoInterface zfsousuoInterfacething) {
        super(R.layout.tl_choose_thing, null);
        this.zfsousuoInterfacething = zfsousuoInterfacething;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBarVisibility(true);
        setTitle("添加事项");
        setMenuButtonIconDrawable(null);
        setMenuButtonText("完成");
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                // One table handle serves the whole loop, but the finally block closes it after
                // each item, so it is reopened for every update.
                BasicTable transfertable = new BasicTable(basicActivity, Local_around_item.TABLE_NAME);
                // Appends to selectitems rather than replacing it, so the emptiness check below
                // sees the combined contents.
                selectitems.addAll(thingAdapter.getSelectedItems());
                if (selectitems.size() == 0) {
                    Toast.makeText(basicActivity, "当前没有选择移交事项", Toast.LENGTH_SHORT).show();
                } else {
                    for (Local_around_item transferitem : (List<Local_around_item>) selectitems) {
                        // The flag is set on the same objects that go to the callback, so the
                        // listener receives them already marked with 1.
                        transferitem.setL_ischeaked(1);
                        // If the table fails to open, the item is not written, but it still goes
                        // to the callback below.
                        if (transfertable.open()) {
                            try {
                                if (transfertable.update(transferitem)) {
                                    System.out.println("移交表更新成功");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                transfertable.close();
                            }
                        }
                    }
                    // Runs only after every selected row has been handled, and only when at least
                    // one item was selected. An empty selection shows the toast and keeps the
                    // fragment open.
                    zfsousuoInterfacething.choosed(selectitems);
                    back();
                }
            }
        });
        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
            @Override
            public void onclick() {
                // Leaving by the navigation button skips the table update. The callback still gets
                // selectitems, which is empty unless an earlier menu click filled it.
                zfsousuoInterfacething.choosed(selectitems);
                back();
            }
        });
    }

    @Override
    protected void onBackPressed() {
        zfsousuoInterfacething.choosed(selectitems);
        back();
    }



    @Override
    protected void initContent() {
        super.initContent();
        thing_content_et = (EditText) findViewByID(R.id.thing_content_et);
        add_thing_iv = (ImageView) findViewByID(R.id.add_thing_iv);
        add_thing_iv.setOnClickListener(onClickListener);
        things_lv = (ListView) findViewByID(R.id.things_lv);
        // Must run before the adapter is built, so the adapter wraps the already filled
        // transferthinglist. Later reloads refill that same object, so notifyDataSetChanged is
        // enough to show them.
        getSelecttransferthingList("");
        thingAdapter = new ChooseThingAdapter(HighwayApplication.getInstance(), basicActivity, transferthinglist);
        things_lv.setAdapter(thingAdapter);
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
        // This fragment sends no HTTP requests of its own, so there is nothing to parse and it
        // returns null.
        return null;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int clickid = v.getId();
            if (clickid == R.id.add_thing_iv) {
                // Uses the log id held in GlobalData and the trimmed text. An empty field is
                // passed as an empty string.
                savelocalaround("", "", GlobalData.getInstance().gettransferLogmainid(), thing_content_et.getText()
                        .toString().trim());
                getSelecttransferthingList("");
                // Guards against a click arriving before initContent has created the adapter.
                if (thingAdapter != null) {
                    thingAdapter.notifyDataSetChanged();
                }

            }

        }
    };
    /**
     * Shared with thingAdapter: its contents are cleared and refilled, but the list object itself
     * is never replaced.
     */
    List transferthinglist = new ArrayList();

    /**
     * The list is cleared first, so if the table fails to open, the query throws or the cursor is
     * null, the list ends up empty rather than stale. param goes to table.select unchanged.
     */
    public void getSelecttransferthingList(String param) {
        Log.i(getRequestTag(), param);
        List<Object> list = null;
        transferthinglist.clear();
        BasicTable table = new BasicTable(basicActivity, Local_around_item.TABLE_NAME);
        if (table.open()) {
            try {
                String sql = param;
                Cursor cursor = table.select(sql);
                if (cursor != null) {
                    list = table.toObjectList(cursor, Local_around_item.class);
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the table whether or not the query succeeded. The cursor was already
                // closed right after conversion.
                table.close();
            }
        }
        if (list != null) {
            transferthinglist.addAll(list);
            Log.e("transferarticlelist", "" + transferthinglist.size());
        }

    }

    @Override
    public String getRequestTag() {
        return "ChooseThingFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
}
