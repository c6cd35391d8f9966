/*
 * Binds each State in the list to a row inflated from the given layout, showing its picture, its
 * name and an optional figure. Rows are recycled: a new row gets a ViewHolder stored as its tag,
 * and a reused row reads that holder back, so its child views are looked up only once.
 */
package com.example.memorygame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for the menu lists. Each row shows a State's picture and name, and its figure unless it
 * is -1; a figure with flag 1 is a percentage.
 */
public class StateAdapter extends ArrayAdapter<State> {
    private LayoutInflater inflater;
    private int layout;
    private ArrayList<State> states;

    StateAdapter(Context context, int resource, ArrayList<State> states) {
        super(context, resource, states);
        this.states = states;
        this.layout = resource;
        this.inflater = LayoutInflater.from(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final StateAdapter.ViewHolder viewHolder;

        if(convertView==null){
            convertView = inflater.inflate(this.layout, parent, false);
            viewHolder = new StateAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StateAdapter.ViewHolder) convertView.getTag();
        }

        State state = states.get(position);
        viewHolder.pictureView.setImageResource(state.getPicture());
        viewHolder.nameView.setText(state.getName());
        // A figure of -1 clears the text, which matters when a reused row showed a figure before;
        // with flag 1 a percent sign is added, so 1 shows as 1%.
        if(state.getPnt()==-1){
            viewHolder.pntView.setText("");
        }else if(state.getFlag()==1){
            viewHolder.pntView.setText(state.getPnt() + "%");
        }else{
            viewHolder.pntView.setText(String.valueOf(state.getPnt()));
        }
        return convertView;
    }

    /**
     * Holds the three child views found by id, so the row layout must contain picture, name and
     * pnt.
     */
    private class ViewHolder {
        final ImageView pictureView;
        final TextView nameView, pntView;

        ViewHolder(View view){
            pictureView = view.findViewById(R.id.picture);
            nameView = view.findViewById(R.id.name);
            pntView = view.findViewById(R.id.pnt);
        }
    }
}
