/*
 * Binds a list of Tasks to rows, showing a task's name and a button once its bonus date is at
 * least one whole day old, else a localized completed text. Clicking plays a click sound and, when
 * the task's flag is 1, sets it to 2, stamps the bonus with the bind date and asks a hosting
 * EveryDayTask to show a star. The shared field task holds the last task bound or clicked, which
 * g_Flag and getBox_day read.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

class TaskAdapter extends ArrayAdapter<Tasks> {

    private ArrayList<Tasks> TaskList;
    private Context mContext;
    private int layout;
    private LayoutInflater inflater;
    private Sound ClassSound;
    private int SoundClick;
    /**
     * 0 selects the Russian text; any other value selects English.
     */
    private int Local;
    Tasks task;

    TaskAdapter(Context context, int resource, ArrayList<Tasks> task, AssetManager assetManager, int setting_mas,int localization) {

        super(context, resource, task);
        TaskList = task;
        this.layout = resource;
        this.mContext=context;
        this.inflater = LayoutInflater.from(context);
        this.Local=localization;

        // setting_mas becomes the sound flag, so 1 enables the click; the sample loads once per
        // adapter.
        ClassSound=new Sound(assetManager,setting_mas);
        SoundClick=ClassSound.loadSound("zvuk_1.ogg");

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        task=TaskList.get(position);

        // Recycled rows reuse the ViewHolder stored in their tag instead of searching views again.
        if(convertView==null){
            convertView=inflater.inflate(this.layout, parent, false);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder=(ViewHolder) convertView.getTag();
        }

        final SimpleDateFormat formatter;
        // This parses strictly as dd.MM.yyyy at local midnight; an unparseable bonus counts as
        // never claimed.
        formatter = new SimpleDateFormat("dd.MM.yyyy");
        formatter.setLenient(false);

        Date curDate = new Date();
        Date oldDate = null;

        try {
            oldDate = formatter.parse(task.getBonus());
        } catch (ParseException e) {
            e.printStackTrace();
            // Falling back to the epoch makes the day difference huge, so the task shows as
            // available.
            oldDate = new Date(0);
        }

        ChangeDataTask(viewHolder,position,oldDate,curDate);

        // curDate is the time the row was bound, not the time it is clicked.
        viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Re-read by position, because later binds may have replaced the shared task
                // field.
                task=TaskList.get(position);
                ClassSound.playSound(SoundClick);

                if(task.getFlag()==1) {
                    task.setFlag(2);
                    task.setBonus(formatter.format(curDate));
                    if (mContext instanceof EveryDayTask) {
                        ((EveryDayTask) mContext).showResult_star(position);
                    }
                }

            }
        });
        return convertView;
    }

    /**
     * Reflects the most recently bound or clicked task, not any fixed position.
     */
    Integer g_Flag(){
        return task.getFlag();
    }

    String getBox_day(){
        return String.valueOf(task.getBonus());
    }

    /**
     * Truncates to whole days, e.g. 169200000 ms (47 hours) gives "1". A bonus date later than now
     * gives a negative value and throws.
     */
    private String getDurationBreakdown(long millis) {
        if(millis < 0)
        {
            throw new IllegalArgumentException("Duration must be greater than zero!");
        }

        long days = TimeUnit.MILLISECONDS.toDays(millis);
        return String.valueOf(days);
    }

    private class ViewHolder{
        final Button addButton;
        final TextView nameView;

        ViewHolder(View view){

            addButton=view.findViewById(R.id.addButton);

            nameView=view.findViewById(R.id.nameView);

            // Hidden until ChangeDataTask decides visibility.
            addButton.setVisibility(View.INVISIBLE);

        }

    }

    private void ChangeDataTask(ViewHolder viewHolder, int position, Date oldDate, Date curDate){
        long oldMillis = oldDate.getTime();
        String days_back = getDurationBreakdown(curDate.getTime() - oldMillis);

        int days=Integer.parseInt(days_back);

        // A bonus at yesterday's midnight bound at 10:00 today is 34 hours, so 1 day and
        // available. A bonus of today is under 24 hours, so 0 and shown as completed.
        if(days >= 1) {
            task = TaskList.get(position);
            viewHolder.nameView.setText(task.getName());
            viewHolder.addButton.setVisibility(View.VISIBLE);
        }else{
            if(Local==0)
                viewHolder.nameView.setText("Задание выполнено");
            else
                viewHolder.nameView.setText("Quest completed");
            viewHolder.addButton.setVisibility(View.INVISIBLE);
        }
    }
}
