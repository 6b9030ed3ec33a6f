/*
 * Adapter that inflates one dashedline row for each entry in a list of Line holders. The rows show
 * no data from the entries, so the item count, which is the list size, decides how many lines
 * appear.
 */
package com.zalnenex.guitar.android.app.Home_Part;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnenex.guitar.android.app.R;

import java.util.List;

public class LineAdapter extends RecyclerView.Adapter<LineAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Kept by reference, so getItemCount follows changes made to the caller's list.
     */
    private List<Line> LineList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View view) {
            super(view);

        }
    }


    public LineAdapter(Context mContext, List<Line> LineList) {
        this.mContext = mContext;
        this.LineList = LineList;
    }

    @Override
    public LineAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashedline, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Line line = LineList.get(position);



    }

    @Override
    public int getItemCount() {
        return LineList.size();
    }
}
