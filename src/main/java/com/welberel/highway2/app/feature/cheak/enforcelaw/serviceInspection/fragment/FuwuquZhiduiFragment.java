/*
 * Screen titled "执法检查情况（本周）" built on the HTTP fragment base. initContent only looks up the
 * ListView, and the title is set in onActivityCreated after the superclass call has run. The inner
 * adapter inflates a row layout only for new views and caches the row's four TextViews in a
 * ViewHolder kept as the view's tag. getRequestTag returns the simple class name,
 * "FuwuquZhiduiFragment".
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;

import java.util.List;

public class FuwuquZhiduiFragment extends OBHttpCommFragement {

    ListView lv_fuwuqu_chaxun;
    public FuwuquZhiduiFragment(){
        super(R.layout.fuwuqu_chaxun_fragment, null);
    }

    @Override
    protected void initContent() {
        lv_fuwuqu_chaxun=(ListView)findViewByID(R.id.lv_fuwuqu_chaxun);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set after super.onActivityCreated, so the base class has finished its own setup before
        // the title changes.
        setTitle("执法检查情况（本周）");
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        return null;
    }

    /**
     * A non-static inner class, so each adapter instance holds a reference to its enclosing
     * fragment.
     */
    class FuwuquchaxunAdapter extends CommonListAdapter{

        public FuwuquchaxunAdapter(Context context, List<Object> sources) {
            super(context, sources);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            // Only a null convertView is inflated and given a new holder. A recycled view reuses
            // the holder stored in its tag, which avoids repeating the four findViewById lookups.
            if(convertView==null){
                // Inflating with a null parent means the row root's XML layout parameters are not
                // applied.
                convertView=inflater.inflate(R.layout.fuwuqi_jiancha_chaxun_item_zhidui,null);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }
            
            return convertView;
        }
        private class ViewHolder{
            TextView tv_fuwuqu_item_name;
            TextView tv_fuwuqu_item_jiancha;
            TextView tv_fuwuqu_item_fuwuqu;
            TextView tv_fuwuqu_item_wenti;
            ViewHolder(View convertView){
                tv_fuwuqu_item_name=(TextView)convertView.findViewById(R.id.tv_fuwuqu_item_name);
                tv_fuwuqu_item_jiancha=(TextView)convertView.findViewById(R.id.tv_fuwuqu_item_jiancha);
                tv_fuwuqu_item_fuwuqu=(TextView)convertView.findViewById(R.id.tv_fuwuqu_item_fuwuqu);
                tv_fuwuqu_item_wenti=(TextView)convertView.findViewById(R.id.tv_fuwuqu_item_wenti);
            }
        }
    }

    @Override
    public String getRequestTag() {
        return FuwuquZhiduiFragment.class.getSimpleName();
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
}
