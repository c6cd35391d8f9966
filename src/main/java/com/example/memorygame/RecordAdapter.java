/*
 * Shows each Result as a row with its name, its points and a button that plays a click and opens
 * that record in AchievmentActivity. Rows whose flag is 1 show neither points nor a button.
 */
package com.example.memorygame;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class RecordAdapter extends ArrayAdapter<Result> {
    Result result;
    private LayoutInflater inflater;
    private int layout;
    private ArrayList<Result> RecordList;
    private Context mContext;
    private Sound ClassSound;
    private int SoundClick;

    RecordAdapter(Context context, int resource, ArrayList<Result> result, AssetManager mAssetManager, int setting_mas) {
        super(context, resource, result);
        this.RecordList = result;
        this.layout = resource;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        ClassSound = new Sound(mAssetManager, setting_mas);
        SoundClick = ClassSound.loadSound("zvuk_1.ogg");
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        final RecordAdapter.ViewHolder viewHolder;

        if(convertView==null){
            convertView = inflater.inflate(this.layout, parent, false);
            viewHolder = new RecordAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecordAdapter.ViewHolder) convertView.getTag();
        }

        result = RecordList.get(position);
        viewHolder.nameView.setText(result.getName());
        viewHolder.countView.setText(String.valueOf(result.getPoints()));

        // Both branches are needed because rows are recycled. Without resetting to VISIBLE, a row
        // that once held a flagged Result would keep its button hidden for later Results.
        // INVISIBLE, unlike GONE, keeps the button's space in the layout.
        if(result.getFlag()==1){
            viewHolder.countView.setText("");
            viewHolder.showButton.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.showButton.setVisibility(View.VISIBLE);
        }

        // A new listener replaces the old one on each bind, so a recycled button reports the
        // position it currently shows.
        viewHolder.showButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                result = RecordList.get(position);
                ClassSound.playSound(SoundClick);
                // Only an AchievmentActivity host receives the press. With any other Context the
                // click only plays the sound.
                if (mContext instanceof AchievmentActivity) {
                    ((AchievmentActivity) mContext).showRecord(position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        final Button showButton;
        final TextView nameView, countView;

        ViewHolder(View view){
            showButton = view.findViewById(R.id.showButton);
            nameView = view.findViewById(R.id.nameView);
            countView = view.findViewById(R.id.countView);
        }

    }
}
