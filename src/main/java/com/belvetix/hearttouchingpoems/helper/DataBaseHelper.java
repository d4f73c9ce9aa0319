/*
 * Gives the app access to a poems table in a SQLite file, mapping rows to ItemDetails with
 * isfavourite "0" read as false and any other value as true. createDatabase must run before any
 * query; it copies the file when it is missing or lacks the table. Reads and favourite updates
 * open their own connection into the shared static field, while getNextItemId and getPrevItemId
 * query through SQLiteOpenHelper's connection from getReadableDatabase, which closeDataBase also
 * closes.
 */
package com.belvetix.hearttouchingpoems.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvetix.hearttouchingpoems.models.ItemDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The database ships as an asset and is copied to the context's database path, not built by
 * onCreate. Most queries open that path directly into the static db connection and close it when
 * done.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "recipe.db";
    public static final int DATABASE_VERSION = 1;
    /**
     * Shared by every instance of this helper; each query method puts a fresh connection here and
     * closes it before returning, so between calls it holds a closed handle.
     */
    private static SQLiteDatabase db;
    private Context mContext;


    public static final String TABLE_NAME = "valentine";
    public static final String _ID = "valentineid";
    public static final String TITLE = "valentinetitle";
    public static final String DESCRIPTION = "valentinedesc";
    public static final String ISFAVOURITE = "isfavourite";

    /**
     * Nothing is built here because the schema comes from the copied file; on first run
     * getReadableDatabase leaves an empty file that copyDataBase then overwrites.
     */
    public void onCreate(SQLiteDatabase db) {
    }

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    // Copies the bundled database out of the assets on first run
    public void createDatabase() {
        // getReadableDatabase runs first so the databases directory exists before copyDataBase
        // opens an output stream in it, and close releases that connection before the file is
        // overwritten. An IOException is turned into an Error, which catch (Exception) blocks do
        // not catch.
        if (!checkDataBase()) {
            getReadableDatabase();
            try {
                close();
                copyDataBase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Returns true only when the file exists and the table can be counted; any SQLiteException
     * from opening or counting makes it false.
     */
    private boolean checkDataBase() {
        boolean checkdb = false;
        try {
            // The poems table is read too, so that a copy cut short by a failed run is made again.
            checkdb = this.mContext.getDatabasePath(DATABASE_NAME).exists();
            if (checkdb) {
                openDatabase();
                try {
                    DatabaseUtils.queryNumEntries(db, TABLE_NAME);
                } finally {
                    closeDataBase();
                }
            }
            return checkdb;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * Overwrites the database file with the asset in 1024-byte chunks: a 2500-byte asset is
     * written as 1024 + 1024 + 452 bytes, then read returns -1, which ends the loop and closes
     * both streams.
     */
    public void copyDataBase() throws IOException {
        OutputStream myOutput = new FileOutputStream(this.mContext.getDatabasePath(DATABASE_NAME));
        InputStream myInput = this.mContext.getAssets().open("recipe.db");
        byte[] buffer = new byte[1024];
        while (true) {
            int length = myInput.read(buffer);
            if (length > 0) {
                myOutput.write(buffer, 0, length);
            } else {
                myInput.close();
                myOutput.flush();
                myOutput.close();
                return;
            }
        }
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS beer_recipes");
        onCreate(db);
    }

    /**
     * Counts by reading every row and taking the cursor's count rather than running COUNT(*); a
     * failure while opening the file also leaves 0.
     */
    public int getCount() {
        int i = 0;
        String countQuery = "SELECT * FROM valentine";
        try {
            db = SQLiteDatabase.openDatabase(this.mContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            Cursor cursor = db.rawQuery(countQuery, null);
            // A query failure yields 0.
            i = cursor.getCount();
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Removes only the main database file and does nothing if it is absent; the next
     * createDatabase then finds no file and copies the asset again.
     */
    public void db_delete() {
        File file = this.mContext.getDatabasePath(DATABASE_NAME);
        if (file.exists()) {
            file.delete();
            System.out.println("delete database file.");
        }
    }

    /**
     * OPEN_READWRITE without CREATE_IF_NECESSARY does not create the file, so this throws when the
     * copy has not been made.
     */
    public void openDatabase() throws SQLException {
        db = SQLiteDatabase.openDatabase(this.mContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public synchronized void closeDataBase() throws SQLException {
        if (db != null) {
            db.close();
        }
        super.close();
    }

    /**
     * No ORDER BY is given, so rows come back in whatever order SQLite returns them; an empty
     * table gives an empty list.
     */
    public ArrayList<ItemDetails> getAllRecords() {
        ArrayList<ItemDetails> valentine = new ArrayList<>();
        db = SQLiteDatabase.openDatabase(this.mContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = db.rawQuery("SELECT * FROM valentine", null);
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                ItemDetails valentine1 = new ItemDetails();
                valentine1.setId(cursor.getString(cursor.getColumnIndex("valentineid")));
                valentine1.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                valentine1.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
                valentine1.setFavorite(!cursor.getString(cursor.getColumnIndex(ISFAVOURITE)).equals("0"));
                valentine.add(valentine1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return valentine;
    }

    /**
     * Writes "1" or "0" as text to the row matched by id; an id with no row changes nothing.
     */
    public void updateFavourite(String id, Boolean flag) {

        System.out.println("update id:" + id + "\t Val:" + flag);
        db = SQLiteDatabase.openDatabase(this.mContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues cv = new ContentValues();
        if (flag) {
            cv.put(ISFAVOURITE, "1");
        } else {
            cv.put(ISFAVOURITE, "0");
        }
        db.update("valentine", cv, "valentineid = ?", new String[]{id});
        db.close();
    }

    /**
     * Returns an empty ItemDetails rather than null when no row matches. If several rows matched,
     * the last one would win, since each pass overwrites the same object.
     */
    public ItemDetails getRecordUsingid(String id) {

        db = SQLiteDatabase.openDatabase(this.mContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        Cursor c = db.query(TABLE_NAME, null, "valentineid = ?", new String[]{id}, null, null, null);
        ItemDetails valentine = new ItemDetails();
        if (c.getCount() != 0 && c.moveToFirst()) {
            do {
                valentine.setId(c.getString(c.getColumnIndex("valentineid")));
                valentine.setTitle(c.getString(c.getColumnIndex(TITLE)));
                valentine.setDescription(c.getString(c.getColumnIndex(DESCRIPTION)));
                valentine.setFavorite(!c.getString(c.getColumnIndex(ISFAVOURITE)).equals("0"));
            } while (c.moveToNext());
        }
        c.close();
        db.close();

        return valentine;
    }

    /**
     * Matches isfavourite against the text "1", the same value updateFavourite writes for a
     * favourite.
     */
    public ArrayList<ItemDetails> getAllFavouritesRecords() {

        db = SQLiteDatabase.openDatabase(this.mContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        Cursor c = db.query(TABLE_NAME, null, "isfavourite =? ", new String[]{"1"}, null, null, null);

        ArrayList<ItemDetails> valentine = new ArrayList<>();
        if (c.getCount() != 0 && c.moveToFirst()) {
            do {
                ItemDetails model = new ItemDetails();
                model.setId(c.getString(c.getColumnIndex("valentineid")));
                model.setTitle(c.getString(c.getColumnIndex(TITLE)));
                model.setDescription(c.getString(c.getColumnIndex(DESCRIPTION)));
                model.setFavorite(!c.getString(c.getColumnIndex(ISFAVOURITE)).equals("0"));
                valentine.add(model);
            } while (c.moveToNext());
        }
        c.close();
        db.close();

        return valentine;
    }

    /**
     * With from == 1 only favourites count. Returns 0 when no higher id exists: with ids 3, 5 and
     * 8, current id 5 gives 8 and current id 8 gives 0; with favourites 3 and 8 and from == 1,
     * current id 3 gives 8.
     */
    public int getNextItemId(int from, int id_) {
        // Like getPrevItemId, this uses the helper's own connection; rows are ordered by ascending
        // id, so the first row is the nearest higher id.
        String sid_ = "SELECT valentineid FROM valentine WHERE valentineid > " + String.valueOf(id_) + " order by valentineid";
        if (from == 1) {
            sid_ = "SELECT valentineid FROM valentine where isfavourite = 1 and valentineid > " + String.valueOf(id_) + " order by valentineid";
        }

        int mId_ = 0;
        System.out.println("cId:" + id_ + "\t Sid:" + sid_);
        Cursor cursor = getReadableDatabase().rawQuery(sid_, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            mId_ = Integer.parseInt(cursor.getString(cursor.getColumnIndex("valentineid")));
        }
        cursor.close();
        return mId_;
    }

    /**
     * Mirror of getNextItemId: descending order makes the first row the nearest lower id. With ids
     * 3, 5 and 8, current id 5 gives 3, and current id 3 gives 0 because no row is lower.
     */
    public int getPrevItemId(int from, int id_) {


        String sid_ = "SELECT valentineid FROM valentine where valentineid < " + String.valueOf(id_) + " order by valentineid desc";
        if (from == 1) {
            sid_ = "SELECT valentineid FROM valentine where isfavourite = 1 and valentineid < " + String.valueOf(id_) + " order by valentineid desc";
        }

        int mId_ = 0;
        Cursor cur = getReadableDatabase().rawQuery(sid_, null);
        if (cur != null && cur.getCount() > 0) {
            cur.moveToFirst();
            mId_ = Integer.parseInt(cur.getString(cur.getColumnIndex("valentineid")));
        }
        cur.close();
        return mId_;
    }
}
