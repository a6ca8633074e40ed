/*
 * Hosts six business-summary screens in a swipeable Workspace, with a row of tab labels kept in
 * step with the visible screen, and a filter dialog that sets shared year, quarter and month-range
 * values. initContent inflates each screen, prepares it and hands it this fragment. The workspace
 * then reports each turn to OnTurnScreen, which prepares a screen the first time it is reached and
 * recolours the matching tab. The confirm button in the filter dialog writes the public static
 * selection fields and then asks every screen to reload.
 */
package com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.customview.workspace.OnTurnScreenListener;
import com.welberel.highway2.app.customview.workspace.Workspace;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.util.date.MonPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fragment that owns the workspace and the filter dialog; it reacts to screen turns through
 * OnTurnScreenListener.
 */
@SuppressLint("ResourceAsColor")
public class JtJingyingallFragment extends BaseFragment implements OnTurnScreenListener {
    /**
     * These four selection values are public static, so they outlive any one instance; the
     * constructor seeds them and the dialog's confirm button overwrites them.
     */
    public static int jtselectyear;
    public static String jtselectjidu;
    public static int startmonth;
    public static int endmonth;
    /**
     * Index of the highlighted tab, or -1 when none is highlighted; changeSelecteArticle reads and
     * updates it.
     */
    public static int currentItemIndex = -1;

    /**
     * Screen layouts in workspace order; index i here pairs with tab i in tabItemIDs, and both
     * arrays hold six entries.
     */
    private static final int[] SCREEN_RESOURCE_ID_ARRAY = new int[]{
            R.layout.jt_screen1,
            R.layout.jt_screen2,
            R.layout.jt_screen3,
            R.layout.jt_screen4,
            R.layout.jt_screen5,
            R.layout.jt_screen6
    };

    private static final int MAX_SCREEN_COUNT = SCREEN_RESOURCE_ID_ARRAY.length;

    private Workspace mWorkspace = null;

    /**
     * Tab label ids in the same order as the screens; tabOnClickListener maps a tab's position in
     * this array to the screen index it snaps to.
     */
    private int[] tabItemIDs = {
            R.id.tv_jt_all1,
            R.id.tv_jt_all2,
            R.id.tv_jt_all3,
            R.id.tv_jt_all4,
            R.id.tv_jt_all5,
            R.id.tv_jt_all6,
    };

    private FrameLayout top_contanier;
    private LinearLayout linear_up;
    private List<Integer> mDisplayedScreen;// 已显示的页面集合

    Dialog chooseroadDialogx;
    Spinner select_jidu;
    Spinner select_startmonth, select_endmonth;
    RadioButton rb_month, rb_Quarter;
    RadioGroup rg_state;
    LinearLayout layout_selectmonth;
    public InfoSpinnerAdapter monthadapter;
    public InfoSpinnerAdapter jiduadapter;

    EditText et_start_time;
    DateTimePickDialogUtil dateTimePicKDialog;
    /**
     * 0 selects quarter mode and 1 selects month mode; an int field starts at 0, so the dialog is
     * in quarter mode until rb_month is checked.
     */
    int selecttype;

    public JtJingyingallFragment() {
        super(R.layout.jtjingying_all_fragment);
        // The calendar field is declared below, but field initializers run before this constructor
        // body, so it is already set here.
        jtselectyear = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        Log.i("", "month" + month);
        // month comes from Calendar.MONTH, which counts January as 0; for example, a value of 5
        // fails the first test and sets the second quarter.
        if (month < 4) {
            jtselectjidu = "一季度";
        } else if (month < 7) {
            jtselectjidu = "二季度";
        } else if (month < 10) {
            jtselectjidu = "三季度";
        } else {
            jtselectjidu = "四季度";
        }
        startmonth = 1;
        // The month range defaults to month 1 through the current Calendar.MONTH value; the
        // dialog's confirm button replaces both.
        endmonth = month;
    }

    /**
     * Created on first use by selectMonthTime and reused after that, so it keeps the last year
     * picked.
     */
    MonPickerDialog yeardialog;
    Calendar calendar = Calendar.getInstance();


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("经营情况汇总");
        setTitleBarVisibility(true);
        setMenuButtonIconDrawable(getResources().getDrawable(R.drawable.chat_icon_search_interest_group));
        // The title bar's menu button is the only shown way into the filter dialog.
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                showChooseOrganDialog();
            }
        });

    }

    /**
     * Highlights tab i and restores the default colour on the previous tab; if i is already
     * current, nothing is recoloured. i must be a valid index into tabItemIDs.
     */
    private void changeSelecteArticle(int i) {
        if (currentItemIndex == i) {
            return;
        }
        // The range check skips the reset when currentItemIndex is -1, as it is before the first
        // turn or after onPause.
        if (currentItemIndex >= 0 && currentItemIndex < tabItemIDs.length) {
            TextView tabItem = (TextView) findViewByID(tabItemIDs[currentItemIndex]);
            tabItem.setTextColor(getResources().getColor(R.color.wenzi2));
        }
        currentItemIndex = i;
        TextView tabItem = (TextView) findViewByID(tabItemIDs[currentItemIndex]);
        tabItem.setTextColor(getResources().getColor(R.color.top_bg));
    }

    @Override
    protected void initContent() {
        // The list is created only once, so screens already prepared stay recorded if initContent
        // runs again on this instance.
        if (mDisplayedScreen == null) {
            mDisplayedScreen = new ArrayList<>();
        }
        for (int id : tabItemIDs) {
            findViewByID(id).setOnClickListener(tabOnClickListener);
        }

        mWorkspace = (Workspace) findViewByID(R.id.workspace_screen_jt);


        //准备工作区中的界面
        for (int i = 0; i < MAX_SCREEN_COUNT; i++) {
            // Inflating with attachToRoot false gives the screen's own root view, which addView
            // then adds as the workspace's next child.
            View view = LayoutInflater.from(basicActivity).inflate(
                    SCREEN_RESOURCE_ID_ARRAY[i], mWorkspace, false);
            // prepareInitial runs before setParentFragment, so a screen gets no parent fragment
            // while it prepares.
            if (view instanceof OnInitialContentViewListener) {
                ((OnInitialContentViewListener) view).prepareInitial(null);
            }
            if (view instanceof ToolsFragment.FragmentListener) {
                ((ToolsFragment.FragmentListener) view).setParentFragment(this);
            }

            mWorkspace.addView(view);
        }

        // Registering after every screen is added means OnTurnScreen only ever sees a complete set
        // of screens.
        mWorkspace.setOnTurnScreenListener(this);
    }


    private View.OnClickListener tabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // A tap only snaps the workspace; the tab colour changes in OnTurnScreen, the only
            // caller of changeSelecteArticle.
            for (int i = 0; i < tabItemIDs.length; i++) {
                if (v.getId() == tabItemIDs[i]) {
                    mWorkspace.snapToScreen(i);
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the highlight means the next turn after resuming repaints a tab instead of
        // hitting the early return in changeSelecteArticle.
        currentItemIndex = -1;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }


    @Override
    public void OnTurnScreen(int old, int now, int realy) {
        if (mDisplayedScreen != null) {
            // prepareScreen is called only the first time an index turns into view; later visits
            // just update the tab highlight.
            if (!mDisplayedScreen.contains(realy)) {
                mWorkspace.prepareScreen(realy);
                mDisplayedScreen.add(realy);
            }
        }
        changeSelecteArticle(realy);

    }

    private void selectMonthTime() {
        // The picker is built once, starting at the current year; the 3 is passed through to
        // MonPickerDialog unchanged.
        if (yeardialog == null) {
            yeardialog = new MonPickerDialog(getActivity(), 3, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // Only the year is kept; the month and day from the picker are ignored.
                    jtselectyear = year;
                    et_start_time.setText(year + "年");
                }
            }, calendar.get(Calendar.YEAR));

        }
        yeardialog.show();

    }


    private void showChooseOrganDialog() {
        if (chooseroadDialogx == null) {
            // On first open the dialog is shown before its content is set, so the custom layout
            // replaces whatever the AlertDialog puts into its window when it is first shown.
            chooseroadDialogx = new AlertDialog.Builder(basicActivity).create();
            chooseroadDialogx.show();
            Window window = chooseroadDialogx.getWindow();
            window.setContentView(R.layout.jtmanage_select_layout);
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for input fields placed
            // directly in the dialog window.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            select_jidu = (Spinner) window.findViewById(R.id.select_jidu);
            select_startmonth = (Spinner) window.findViewById(R.id.select_startmonth);
            select_endmonth = (Spinner) window.findViewById(R.id.select_endmonth);
            layout_selectmonth = (LinearLayout) window.findViewById(R.id.layout_selectmonth);
            rg_state = (RadioGroup) window.findViewById(R.id.rg_state);
            rb_Quarter = (RadioButton) window.findViewById(R.id.rb_Quarter);
            rb_month = (RadioButton) window.findViewById(R.id.rb_month);
            rg_state.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Quarter mode shows only the quarter spinner and month mode shows only the
                    // month-range row; selecttype records which one confirm should use.
                    switch (checkedId) {
                        case R.id.rb_Quarter:
                            selecttype = 0;
                            select_jidu.setVisibility(View.VISIBLE);
                            layout_selectmonth.setVisibility(View.GONE);
                            break;
                        case R.id.rb_month:
                            selecttype = 1;
                            select_jidu.setVisibility(View.GONE);
                            layout_selectmonth.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            });
            jiduadapter = new InfoSpinnerAdapter(basicActivity, getResources().getStringArray(R.array.jidu), R.layout.road_spinner_item2) {
                @Override
                protected void setText(TextView tv, int position) {
                    tv.setText(getItem(position).toString());
                }
            };


            monthadapter = new InfoSpinnerAdapter(basicActivity, getResources().getStringArray(R.array.month), R.layout.road_spinner_item2) {
                @Override
                protected void setText(TextView tv, int position) {
                    tv.setText(getItem(position).toString());
                }
            };
            // One adapter serves both month spinners, so their positions refer to the same list
            // and can be compared directly.
            select_jidu.setAdapter(jiduadapter);
            select_endmonth.setAdapter(monthadapter);
            select_startmonth.setAdapter(monthadapter);
            select_endmonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Both spinners share monthadapter, so positions compare directly. Example:
                    // start at position 5 and end picked at 2 moves end to position 6, one past
                    // the start, or to the last position when the start is the last month.
                    // setSelection re-enters this listener with a position not below the start,
                    // so it does not loop.
                    if (select_startmonth.getSelectedItemPosition() > position) {
                        Toast.makeText(basicActivity, "开始月份不能大于结束月份", Toast.LENGTH_SHORT).show();
                        parent.setSelection(Math.min(select_startmonth.getSelectedItemPosition() + 1, parent.getCount() - 1));
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


            Button btn_queding = (Button) window.findViewById(R.id.btn_queding);
            et_start_time = (EditText) window.findViewById(R.id.et_start_time);
            // Returning true consumes the touch, so the field takes no typed input; each touch
            // event, down and up alike, calls selectMonthTime.
            et_start_time.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    selectMonthTime();
                    return true;
                }
            });
            ((Button) window.findViewById(R.id.btn_quxiao)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseroadDialogx.dismiss();
                }
            });
            btn_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quarter text is read in both modes, so jtselectjidu always takes the
                    // spinner's current item.
                    jtselectjidu = select_jidu.getSelectedItem().toString();
                    // Spinner positions start at 0, so position 2 gives month 3; a range picked at
                    // positions 2 and 4 becomes months 3 through 5.
                    startmonth = select_startmonth.getSelectedItemPosition() + 1;
                    endmonth = select_endmonth.getSelectedItemPosition() + 1;
                    // In quarter mode both months are set to 0, whatever the month spinners show.
                    if (selecttype == 0) {
                        startmonth = 0;
                        endmonth = 0;
                    }
                    // Screens are reloaded only after all four static values are set, so every
                    // initialContentView call sees the same new selection.
                    for (int i = 0; i < MAX_SCREEN_COUNT; i++) {
                        View view = mWorkspace.getChildAt(i);
                        if (view instanceof OnInitialContentViewListener) {
                            ((OnInitialContentViewListener) view).initialContentView();

                        }

                    }
                    chooseroadDialogx.dismiss();
                }
            });

        } else {
            // Later opens reuse the built dialog, so the previous selections stay in place.
            chooseroadDialogx.show();
        }
    }


}
