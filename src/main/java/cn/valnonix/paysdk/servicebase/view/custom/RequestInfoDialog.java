/*
 * Shows, in a window built entirely in code, the request records held in the static dataList. Each
 * record gets one row with its time, url, header, params and response. Constructing the dialog
 * builds the views and shows it at once. Tapping the title swaps it for a search field and button;
 * the button filters dataList into a new list for the adapter, and a long press on the button
 * restores the full list. All sizes go through Tools.dp2px.
 */
package cn.valnonix.paysdk.servicebase.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RequestInfoDialog extends Dialog {

    private Context context;


    public RequestInfoDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Static, so every dialog instance and any other code share one list; the adapter holds this
     * same list object until a search replaces it.
     */
    public static List<RequestInfoBean> dataList = new ArrayList<>();


    /**
     * Order matters here. requestWindowFeature must come before setContentView. show() runs before
     * the header, the search views and the list are added to the already attached root layout.
     */
    private void init(){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        gradientDrawable.setCornerRadius(Tools.dp2px(5));

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.setBackground(gradientDrawable);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A transparent window background leaves only the rounded white drawable of ll visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setTitle("接口请求信息");
        // The root is a fixed 260dp by 260dp box, however many records there are.
        setContentView(ll,new ViewGroup.LayoutParams(Tools.dp2px(260),Tools.dp2px(260)));
        show();

        // The header row stacks the title, the search field and the search button; only the title
        // is visible until it is tapped.
        RelativeLayout rl = new RelativeLayout(context);
        ll.addView(rl,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Tools.dp2px(30)));

        TextView tvTitle = new TextView(context);
        tvTitle.setText("接口请求信息");
        tvTitle.setGravity(Gravity.CENTER);
        rl.addView(tvTitle,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Tools.dp2px(30)));

        EditText et = new EditText(context);
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(Color.parseColor("#EAEAEA"));
        gradientDrawable1.setCornerRadius(Tools.dp2px(5));
        et.setBackground(gradientDrawable1);
        et.setTextSize(12);
        et.setHint("请输入搜索信息");
        // With no rules the field sits at the top-left of the header, 100dp wide.
        rl.addView(et,new ViewGroup.LayoutParams(Tools.dp2px(100),Tools.dp2px(30)));
        et.setVisibility(View.GONE);

        View v = new View(context);
        v.setBackgroundColor(Color.parseColor("#EAEAEA"));
        ll.addView(v,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Tools.dp2px(1)));

        ListView listView= new ListView(context);
        // The adapter starts with the static list itself, not a copy.
        RequestInfoAdapter adapter = new RequestInfoAdapter(context,dataList);
        listView.setAdapter(adapter);
        ll.addView(listView);

        TextView tvSearch = new TextView(context);
        tvSearch.setText("搜索");
        tvSearch.setTextSize(12);
        tvSearch.setGravity(Gravity.CENTER);
        tvSearch.setTextColor(Color.parseColor("#FFFFFF"));

        GradientDrawable gdSearch = new GradientDrawable();
        gdSearch.setColor(Color.parseColor("#1088ed"));
        gdSearch.setCornerRadius(Tools.dp2px(5));
        tvSearch.setBackground(gdSearch);

        rl.addView(tvSearch,new ViewGroup.LayoutParams(Tools.dp2px(60),Tools.dp2px(30)));
        // The cast holds because addView converts the plain params into
        // RelativeLayout.LayoutParams. The rule must be set on that converted object and then
        // reapplied.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)tvSearch.getLayoutParams();
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvSearch.setLayoutParams(rlp);

        tvSearch.setVisibility(View.GONE);

        // Switches the header into search mode; the list content does not change until the button
        // is pressed.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTitle.setVisibility(View.GONE);
                et.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is rejected before any filtering, and the current list stays shown.
                String s = et.getText().toString();
                if(TextUtils.isEmpty(s)){
                    Tus.s("请输入内容");
                    return;
                }

                // Each search filters the full static list, not the previous result, so searches
                // do not narrow each other. Matching is a case-sensitive substring test on url,
                // header, params and response, so each bean needs non-null values there. For
                // example, typing order matches a bean whose url is /api/order/list.
                List<RequestInfoBean> list = new ArrayList<>();
                for(RequestInfoBean bean:dataList){
                    if(bean.url.contains(s) || bean.header.contains(s) || bean.params.contains(s) || bean.response.contains(s)){
                        list.add(bean);
                    }
                }

                // The adapter now holds the new list, so later changes to the static list do not
                // show until search is cancelled.
                adapter.dataList = list;
                adapter.notifyDataSetChanged();

                Tus.s("搜索完成");
            }
        });

        // A long press leaves search mode and points the adapter back at the static list.
        // Returning true consumes the press, so no click follows.
        tvSearch.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                tvTitle.setVisibility(View.VISIBLE);
                et.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);
                adapter.dataList = dataList;
                adapter.notifyDataSetChanged();
                Tus.s("搜索取消");
                return true;
            }
        });

    }


    /**
     * Serves rows from whichever list was last assigned to dataList, which the dialog swaps
     * between the static list and the search results.
     */
    protected class RequestInfoAdapter extends BaseAdapter {

        private Context context;

        private List<RequestInfoBean> dataList = new ArrayList<>();

        public RequestInfoAdapter(Context context,List<RequestInfoBean> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public RequestInfoBean getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the index in the current list, so it changes after filtering.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is built only when there is nothing to recycle. Each text view and the
            // last divider get a string tag, so the binding below finds them in both new and
            // reused rows.
            if(convertView == null){
                convertView = new LinearLayout(context);
                LinearLayout llView = (LinearLayout) convertView;
                llView.setOrientation(LinearLayout.VERTICAL);

                RequestInfoBean requestInfoBean = dataList.get(position);

                TextView tvNum = new TextView(context);
                tvNum.setTag("tvNum");
                tvNum.setTextSize(12);
                tvNum.setTextColor(Color.parseColor("#018786"));
                tvNum.setGravity(Gravity.CENTER);
                llView.addView(tvNum,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Tools.dp2px(30)));

                View view = new View(context);
                view.setBackgroundColor(Color.parseColor("#eaeaea"));
                llView.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Tools.dp2px(1)));

                TextView tvUrl = new TextView(context);
                tvUrl.setTag("tvUrl");
                tvUrl.setTextSize(12);
                tvUrl.setTextColor(Color.parseColor("#F4552B"));
                llView.addView(tvUrl);

                View viewNum = new View(context);
                viewNum.setBackgroundColor(Color.parseColor("#eaeaea"));
                llView.addView(viewNum,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Tools.dp2px(1)));

                TextView tvHeader = new TextView(context);
                tvHeader.setTag("tvHeader");
                tvHeader.setTextSize(12);
                tvHeader.setTextColor(Color.parseColor("#666666"));
                llView.addView(tvHeader);

                View viewHeader = new View(context);
                viewHeader.setBackgroundColor(Color.parseColor("#eaeaea"));
                llView.addView(viewHeader,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Tools.dp2px(1)));

                TextView tvRequest= new TextView(context);
                tvRequest.setTag("tvRequest");
                tvRequest.setTextSize(12);
                tvRequest.setTextColor(Color.parseColor("#666666"));
                llView.addView(tvRequest);

                View viewRequest = new View(context);
                viewRequest.setBackgroundColor(Color.parseColor("#eaeaea"));
                llView.addView(viewRequest,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Tools.dp2px(1)));

                TextView tvResponse= new TextView(context);
                tvResponse.setTag("tvResponse");
                tvResponse.setTextSize(12);
                tvResponse.setTextColor(Color.parseColor("#1088ed"));
                llView.addView(tvResponse);

                View viewResponse = new View(context);
                viewResponse.setTag("viewResponse");
                viewResponse.setBackgroundColor(Color.parseColor("#cccccc"));
                llView.addView(viewResponse,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Tools.dp2px(1)));
            }

            // Binding runs on every call and overwrites values left over from a recycled row.
            RequestInfoBean requestInfoBean = dataList.get(position);

            LinearLayout ll = (LinearLayout)convertView;

            TextView tvNum = ll.findViewWithTag("tvNum");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The number is the index in the current list, so after a search the matches are
            // renumbered from 0. Date reads time as milliseconds since the epoch.
            tvNum.setText(position + "：" + sdf.format(new Date(requestInfoBean.time)));

            TextView tvUrl = ll.findViewWithTag("tvUrl");
            tvUrl.setText(requestInfoBean.url);

            TextView tvHeader = ll.findViewWithTag("tvHeader");
            tvHeader.setText(requestInfoBean.header);

            TextView tvRequest = ll.findViewWithTag("tvRequest");
            tvRequest.setText(requestInfoBean.params);

            TextView tvResponse = ll.findViewWithTag("tvResponse");
            tvResponse.setText(requestInfoBean.response);

            View viewResponse = ll.findViewWithTag("viewResponse");
            // Hides the bottom divider only on the last row; for example, with 3 rows only
            // position 2 has none.
            viewResponse.setVisibility(position == dataList.size()-1 ? View.GONE : View.VISIBLE);

            return convertView;
        }
    }

    /**
     * One captured request; every field is a plain public string except time, which getView
     * formats as a date.
     */
    public static class RequestInfoBean{
        public long time;
        public String url;
        public String header;
        public String response;
        public String params;
    }
}
