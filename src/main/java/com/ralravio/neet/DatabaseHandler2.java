/*
 * Keeps the questions in a single SQLite table and reads them back by position. addQuestion
 * appends a row, getQuestionsCount gives how many positions exist, and getQuestion returns the row
 * at a 0-based position in id order. The helper opens the database only on the first
 * getReadableDatabase or getWritableDatabase call, so building it does no disk work.
 */
package com.ralravio.neet;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The question bank: one table of questions, filled by Splash from the asset out2.txt.
 */
public class DatabaseHandler2 extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "questions.db";
	private static final String TABLE = "questions";

	// Only hands the context on: RAPID and TIMETRIAL build this before they are attached.
	public DatabaseHandler2(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT never reuses an id, so after deleteAll and a refill the ids keep rising.
		// Positions still start at 0, because getQuestion counts rows in id order instead of using
		// the id's value.
		db.execSQL("CREATE TABLE " + TABLE
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, question TEXT, opt1 TEXT,"
				+ " opt2 TEXT, opt3 TEXT, opt4 TEXT, opt5 TEXT, answer TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A raised DATABASE_VERSION lands here and drops every stored question, so the table comes
		// back empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	public void addQuestion(Question q) {
		ContentValues values = new ContentValues();
		values.put("question", q.getQuestion());
		values.put("opt1", q.getOpt1());
		values.put("opt2", q.getOpt2());
		values.put("opt3", q.getOpt3());
		values.put("opt4", q.getOpt4());
		values.put("opt5", q.getOpt5());
		values.put("answer", q.getAnswer());
		getWritableDatabase().insert(TABLE, null, values);
	}

	/** The question at this 0-based position, in the order the questions were added. */
	public Question getQuestion(int position) {
		// The position must be below getQuestionsCount(). Past the end the cursor is empty,
		// moveToFirst returns false and getString throws. Example: with ids 13 to 24, position 0
		// reads id 13.
		Cursor c = getReadableDatabase().rawQuery("SELECT question, opt1, opt2, opt3,"
				+ " opt4, opt5, answer FROM " + TABLE + " ORDER BY id LIMIT 1 OFFSET ?",
				new String[] { Integer.toString(position) });
		try {
			c.moveToFirst();
			return new Question(c.getString(0), c.getString(1), c.getString(2),
					c.getString(3), c.getString(4), c.getString(5), c.getString(6));
		} finally {
			// Closes the cursor even when reading a column throws.
			c.close();
		}
	}

	public long getQuestionsCount() {
		return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
	}

	public void deleteAll() {
		getWritableDatabase().delete(TABLE, null, null);
	}
}
