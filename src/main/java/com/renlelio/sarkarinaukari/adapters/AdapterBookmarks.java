/*
 * Shows bookmarked JobItem objects in RecyclerView rows from the list_item_bookmark layout and
 * lets the user remove one through a server call. Binding fills seven text fields and applies the
 * typeface that the view holder constructor loads into a shared adapter field. A tap on a row or
 * on its read-more area puts the bound position and the whole list into static fields of JobDetail
 * and starts that activity. A tap on the delete icon sends a GET request through the shared Volley
 * queue with the device id, the stored UserId and the item's post id. The reply's message is
 * shown, and a SUCCESS status removes the row locally and refreshes the list.
 */
package com.renlelio.sarkarinaukari.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renlelio.sarkarinaukari.ImageLoaderNw;
import com.renlelio.sarkarinaukari.JobDetail;
import com.renlelio.sarkarinaukari.R;
import com.renlelio.sarkarinaukari.Util;
import com.renlelio.sarkarinaukari.model.JobItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AdapterBookmarks extends RecyclerView.Adapter<AdapterBookmarks.MyViewHolder> {
    ArrayList<JobItem> items;
    Context ctx;
    Typeface lato_regular;
    public ImageLoaderNw imageLoader;
    private static final int DEFAULT_VIEW_TYPE = 1;
    private static final int NATIVE_AD_VIEW_TYPE = 2;
    private static final int INVITE_VIEW_TYPE = 3;

    /**
     * Null entries map to INVITE_VIEW_TYPE and every non-null entry to DEFAULT_VIEW_TYPE.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position)==null){
            return INVITE_VIEW_TYPE;
        }else if (items.get(position)==null){
            return NATIVE_AD_VIEW_TYPE;
        }
        return DEFAULT_VIEW_TYPE;
    }

    public AdapterBookmarks(ArrayList<JobItem> items, Context ctx) {
        this.items = items;
        this.ctx = ctx;
    }

    public void setFont(TextView tv){
        tv.setTypeface(lato_regular);
    }

    /**
     * Removes by index and then rebinds every row through notifyDataSetChanged, so the positions
     * captured in the click listeners are refreshed. An index of -1 or one past the end makes
     * ArrayList.remove throw IndexOutOfBoundsException.
     */
    public void deleteItem(int pos){
        items.remove(pos);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle,tvOrg,tvQual,tvFunArea,tvPublishdate,tvLastdate,tvLocation;
        public RelativeLayout rlShare,rlReadMore;
        public ImageView img_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tvTitle);
            tvOrg=itemView.findViewById(R.id.tvOrg);
            tvQual=itemView.findViewById(R.id.tvQual);
            tvFunArea=itemView.findViewById(R.id.tvFunArea);
            tvPublishdate=itemView.findViewById(R.id.tvPublishdate);
            tvLastdate=itemView.findViewById(R.id.tvLastdate);
            tvLocation=itemView.findViewById(R.id.tvLocation);
            rlShare=itemView.findViewById(R.id.rlShare);
            rlReadMore=itemView.findViewById(R.id.rlReadMore);
            img_delete=itemView.findViewById(R.id.img_delete);
            // lato_regular stays null until the first holder exists, and setFont relies on it.
            lato_regular = Typeface.createFromAsset(ctx.getAssets(), "fonts/lato_regular.ttf");
        }
    }

    @Override
    public AdapterBookmarks.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        // Replaced each time a holder is created, so the field refers to the loader made for the
        // latest holder.
        imageLoader = new ImageLoaderNw(parent.getContext());
        // All view types inflate list_item_bookmark, so the type only affects which pool a holder
        // is reused from.
        switch (viewType) {
            case DEFAULT_VIEW_TYPE:
                v = inflater.inflate(R.layout.list_item_bookmark, parent, false);
                return new MyViewHolder(v);
            case NATIVE_AD_VIEW_TYPE:
                v = inflater.inflate(R.layout.list_item_bookmark, parent, false);
                return new MyViewHolder(v);
            case INVITE_VIEW_TYPE:
                v = inflater.inflate(R.layout.list_item_bookmark, parent, false);
                return new MyViewHolder(v);
            default:
                v = inflater.inflate(R.layout.list_item_bookmark, parent, false);
                return new MyViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A null entry keeps whatever text and listeners its recycled holder had before.
        if (items.get(position)==null){
            return;
        }

        holder.tvTitle.setText(items.get(position).getTitle());
        holder.tvQual.setText(items.get(position).getQualification());
        holder.tvOrg.setText(items.get(position).getOrganization());
        holder.tvFunArea.setText(items.get(position).getFunctionalarea());
        holder.tvPublishdate.setText(items.get(position).getPubdate());
        holder.tvLastdate.setText(items.get(position).getLastdate());
        holder.tvLocation.setText(items.get(position).getLocation());

        setFont(holder.tvTitle);
        setFont(holder.tvQual);
        setFont(holder.tvOrg);
        setFont(holder.tvFunArea);
        setFont(holder.tvPublishdate);
        setFont(holder.tvLastdate
        );
        setFont(holder.tvLocation);

        holder.rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String postId=items.get(position).getPostId();
                // position is the one captured at bind time. deleteBookmark takes the item there
                // and, only if the server reports success, removes it wherever it stands by then.
                deleteBookmark(ctx,postId,position);

            }
        });

        holder.rlReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // JobDetail receives the bound index and the shared list through static fields,
                // which are set before the activity starts.
                JobDetail.select_item_pos=position;
                JobDetail.itemList=items;
                Intent intent=new Intent(ctx,JobDetail.class);
                ctx.startActivity(intent);

            }
        });
        // A tap on the row body opens the same detail screen as the read-more area.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JobDetail.select_item_pos=position;
                JobDetail.itemList=items;
                Intent intent=new Intent(ctx,JobDetail.class);
                ctx.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void deleteBookmark(final Context ctx,String postId,final int position) {
        HashMap<String, String> params = new HashMap<>();
        // Keeps the item itself rather than the index, so the success handler can find it again
        // with indexOf even if other rows were removed while the request was pending.
        final JobItem item = items.get(position);

        String device_id= Util.deviceId(ctx);
        // If no UserId preference is stored, the default of an empty string goes into the URL and
        // the request is still sent.
        String userId= Util.getStringPreferences(ctx,"UserId","");

        // Every input travels in the query string. For example, with device d1, user 7 and post
        // 42, the URL ends in deleteBookmark.php?device_id=d1&userId=7&postId=42.
        String url= Util.getBaseUrl(ctx)+"deleteBookmark.php?device_id="+device_id
                +"&userId="+userId+"&postId="+postId;

        Log.d("MyParams",url);


        // params is never filled, so the JSONObject passed here is empty.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("MyResVolley", "Res"+response.toString());

                        // optString returns an empty string for a missing key, so a reply without
                        // a status field counts as a failure.
                        String res_status=response.optString("status");
                        String res_msg=response.optString("msg");

                        // The toast is shown for every reply, whether or not the delete
                        // succeeded.
                        Toast.makeText(ctx,res_msg,Toast.LENGTH_LONG).show();
                        // The comparison is case-sensitive, so only the exact text SUCCESS removes
                        // the row.
                        if (res_status.equals("SUCCESS")){
                            // Looks up the current index of the item captured at tap time. If that
                            // item is no longer in the list, indexOf returns -1, and deleteItem
                            // passes it to ArrayList.remove.
                            deleteItem(items.indexOf(item));
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }
        );

        // Adding request to volley request queue
        RequestQueue rq = Util.getRequestQueue(ctx);

        // Volley delivers both listeners on the main thread, so the toast and the list change in
        // onResponse run on the UI thread.
        rq.add(jsonObjReq);
    }
}
