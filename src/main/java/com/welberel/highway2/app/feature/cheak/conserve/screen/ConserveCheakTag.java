/*
 * Shows this week's maintenance-inspection statistics in a custom LinearLayout panel: counts of
 * bridge, culvert and tunnel checks, disaster responses and patrol-found defects. prepareInitial
 * finds the count views, computes a date range from this week's Monday at midnight to one day
 * after now, and requests the counts. The range and the organisation code are posted as a
 * Base64-encoded JSON body, and a JSON array reply fills the five text views. The panel's fixed
 * tag labels its network requests, so pausing or destroying the host fragment cancels any call
 * still pending. Tapping the disaster or defect count opens a message list through the parent
 * fragment.
 */
package com.welberel.highway2.app.feature.cheak.conserve.screen;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.fragment.NewMessegeFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host drives this panel through the content-view and fragment listener callbacks;
 * setParentFragment must be called before any count is tapped, because the click handler uses
 * parentFragment.
 */
public class ConserveCheakTag extends LinearLayout implements OnInitialContentViewListener,ToolsFragment.FragmentListener{

    private BasicActivity basicActivity;
    private String sessionid;
    private LayoutInflater inflater;
    BaseFragment parentFragment;
    TextView tv_bridgecheak_count;//桥梁检查
    TextView tv_curvertcheak_count;//涵洞检查
    TextView tv_tunnelcheak_count;//隧道检查
    TextView tv_disaster_count;//灾害抢险
    TextView tv_disease_count;//巡查病害
    String startdate;
    String enddata;
    String organid;

    /**
     * Only the disaster and defect counts get this listener. Each opens a NewMessegeFragment with
     * its own numeric type and title, and the view's tag is passed along as the caller tag.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_disaster_count:
                    NewMessegeFragment fragment1 = new NewMessegeFragment(Integer.valueOf(7),"灾害抢险");
                    parentFragment.startFragment(fragment1, true, "NewMessegeFragment", getTag().toString().trim());
                    break;
                case R.id.tv_disease_count:
                    NewMessegeFragment fragment =new NewMessegeFragment(Integer.valueOf(8),"巡查病害,");
                    parentFragment.startFragment(fragment, true, "NewMessegeFragment", getTag().toString().trim());
                    break;

            }
        }
    };

    /**
     * The context must be a BasicActivity, or the cast throws ClassCastException while the layout
     * is being inflated.
     */
    public ConserveCheakTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        basicActivity = (BasicActivity) context;
        sessionid = GlobalData.getInstance().getSessionID();
        inflater = LayoutInflater.from(context);
        // This fixed tag names the panel's requests in ApiClient, so addRequest and
        // cancelAllRequest must keep using getTag().
        setTag("养护巡查");
    }

    @Override
    public void initialContentView() {
        getTongjidate();

    }
    /**
     * The argument is ignored. The view lookups must come before getTongjidate, whose reply writes
     * into these fields.
     */
    @Override
    public void prepareInitial(String myString) {

        tv_bridgecheak_count = (TextView) findViewById(R.id.tv_bridgecheak_count);
        tv_curvertcheak_count = (TextView) findViewById(R.id.tv_curvertcheak_count);
        tv_tunnelcheak_count = (TextView) findViewById(R.id.tv_tunnelcheak_count);
        tv_disaster_count = (TextView) findViewById(R.id.tv_disaster_count);
        tv_disease_count = (TextView) findViewById(R.id.tv_disease_count);

        // Computes the week start. For a Wednesday the 10th, DAY_OF_WEEK is 4, setting MONDAY
        // lands on the 8th, and start becomes the 8th at 00:00:00.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int day = calendar.get(Calendar.DAY_OF_WEEK);//星期日为一周第一天
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);//定位到本周星期一
        // When weeks start on Sunday, a Sunday the 14th (day == 1) lies in a week whose Monday is
        // the 15th. Subtracting 7 days brings it back to the 8th, so Sunday still counts as part
        // of the week that began on the previous Monday.
        if (day == 1) {//如果是周日
            calendar.add(Calendar.DAY_OF_MONTH, -7);

        } else {
            calendar.add(Calendar.DAY_OF_MONTH, 0);
        }

        // Milliseconds are not cleared; only the date format decides whether they matter.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        startdate = Constants.zDateFormat.format(calendar.getTime());

        // The end is tomorrow at the current time of day, not at midnight, so the range includes
        // every record created today.
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        enddata = Constants.zDateFormat.format(calendar.getTime());

        getTongjidate();




        // The bridge, culvert and tunnel counts stay non-clickable.
        tv_disaster_count.setOnClickListener(onClickListener);
        tv_disease_count.setOnClickListener(onClickListener);


    }


    /**
     * Relies on startdate and enddata having been set by prepareInitial. The parameters are sent
     * in order: start, end, then the user's organisation structure code.
     */
    public void getTongjidate()
    {
        JSONArray Parameter =new JSONArray();
        Parameter.put(startdate);
        Parameter.put(enddata);
        Parameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());

        JSONObject jsonObject =new JSONObject();
        try {
            // The value 0 is sent under the incpic key together with the parameter array.
            jsonObject.put("incpic",0);
            jsonObject.put("Parameter",Parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = ServerInfo.SERVER_getconservercheakcount;
        // The JSON body is Base64-encoded before it is posted, so the server must decode it before
        // parsing.
        String params = JsonUtils.toBase64(jsonObject.toString());

        CustomStringRequest customJsonRequest = new CustomStringRequest(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.i("","conservecheakdata"+response);
                    // Only the first object of the reply array is read. A malformed reply or a
                    // missing key throws JSONException, which is only printed, so the views keep
                    // their previous text.
                    JSONArray jsonArray =new JSONArray(response);
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    tv_bridgecheak_count.setText(""+jsonObject1.getInt("Bridgecheakcount"));
                    tv_curvertcheak_count.setText(""+jsonObject1.getInt("Curvertcheakcount"));
                    tv_tunnelcheak_count.setText(""+jsonObject1.getInt("Tunnelcheakcount"));
                    tv_disease_count.setText(""+jsonObject1.getInt("Diseasecheakcount"));
                    tv_disaster_count.setText(""+jsonObject1.getInt("Disastercheakcount"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged under the panel's tag; the counts on screen are
                // left as they were.
                Log.e((String) getTag(), error.toString());
            }
        });
        // Tagging the request lets onPauseFragment and onDestroyFragment cancel it before a late
        // reply arrives.
        ApiClient.getInstance().addRequest(getTag(), customJsonRequest);

    }


    @Override
    public void onDestroyFragment() {
        // Cancels every request still pending under this panel's tag.
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPauseFragment() {
        // Pausing cancels the pending request too, so the counts shown are not refreshed while the
        // host is paused.
        ApiClient.getInstance().cancelAllRequest(getTag());
    }


    @Override
    public void setParentFragment(BaseFragment baseFragment) {
        parentFragment = baseFragment;
    }

    @Override
    public void setvisitRequest(boolean visited) {

    }

    List data =new ArrayList();

    @Override
    public void setRoadList(List<Object> list) {
        // A null list keeps the previous data instead of clearing it.
        if (list != null) {
            data = list;
        }
    }
}
