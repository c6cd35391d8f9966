/*
 * Creates and seeds the local SQLite database BrainDB at schema version 3: a GAME table, a
 * TRAINING table, and an ACHIEVMENT table keyed by game, training and attempt number that refers
 * to both. SQLiteOpenHelper calls onCreate only when the database is first made, so the seed rows
 * go in once.
 */
package com.example.memorygame;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DbHelper   extends SQLiteOpenHelper
{
    public DbHelper(Context context) {
        // конструктор суперкласса
        super(context, "BrainDB", null, 3);
    }
    /**
     * Parallel to game_name: the seeding loop takes its count from game_id and reads game_name at
     * the same index, so both must have equal length.
     */
    int game_id[]={1,2,3,4,5};
    int training_id[]={1,2};
    String game_name[]={"Операции","Пропуск","Порядок(цифры)","Порядок(буквы)","Найди число"};
    String training_name[]={"1 уровень","2 уровень"};
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        ContentValues cv = new ContentValues();
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS GAME (\n" +
                "  ID_GAME integer PRIMARY KEY AUTOINCREMENT,\n" +
                "  NAME_GAME TEXT\n" +
                ");");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS TRAINING (\n" +
                "  ID_TRAINING integer PRIMARY KEY,\n" +
                "  NAME_TRAINING TEXT\n" +
                ");");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ACHIEVMENT (\n" +
                "  ID_GAME integer,\n" +
                "  ID_TRAINING integer,\n" +
                "  NUM_ATTEMPT integer,\n" +
                "  RESULT integer,\n" +
                "  DATARESULT TEXT,\n" +
                "  PRIMARY KEY (ID_GAME,ID_TRAINING,NUM_ATTEMPT),\n" +
                "  FOREIGN KEY (ID_GAME) REFERENCES GAME(ID_GAME),\n" +
                "  FOREIGN KEY (ID_TRAINING) REFERENCES TRAINING(ID_TRAINING)\n" +
                ");");
        // IDs are put explicitly even though ID_GAME autoincrements, so the rows get ids 1 to 5
        // matching game_id.
        for (int i = 0; i < game_id.length; i++) {
            cv.clear();
            cv.put("ID_GAME",game_id[i]);
            cv.put("NAME_GAME", game_name[i]);
            sqLiteDatabase.insert("GAME", null, cv);
        }
        for (int i = 0; i < training_id.length; i++) {
            cv.clear();
            cv.put("ID_TRAINING",training_id[i]);
            cv.put("NAME_TRAINING", training_name[i]);
            sqLiteDatabase.insert("TRAINING", null, cv);
        }
    }

    /**
     * No steps run on a version change, so tables and rows from an older version stay as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
