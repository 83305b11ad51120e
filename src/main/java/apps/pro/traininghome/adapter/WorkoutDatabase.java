/*
 * Keeps one shared connection to the app's SQLite file Workout.db and holds all reads and writes
 * for workouts, exercises, reminders and workout history. On first use the constructor copies a
 * prebuilt database from the app assets into the databases folder. It then opens that file through
 * an SQLiteOpenHelper and imports exercises through AppUtils when none exist for language 4. Last,
 * it creates the reminder, weekday and history tables if they are missing. Every public method
 * builds SQL from the table and column name fields below, runs it on the single shared handle and
 * maps rows to Workout, Exercise, Reminder or HistoryEntry objects. Many queries filter on the
 * static AppUtils.language, so their results depend on its value at call time.
 */
package apps.pro.traininghome.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Log;

import apps.pro.traininghome.AppUtils;
import apps.pro.traininghome.Exercise;
import apps.pro.traininghome.HistoryEntry;
import apps.pro.traininghome.Reminder;
import apps.pro.traininghome.Workout;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class WorkoutDatabase {

	/**
	 * Set by the first getInstance call and cleared by close, so the next getInstance builds a new
	 * object and repeats the copy, seeding and table checks.
	 */
	private static WorkoutDatabase instance = null;

	/**
	 * These names are joined into every query below, so they must match the schema of the bundled
	 * Workout.db file and the create statements in this class.
	 */
	public final String idColumn = "_id";
	public final String workIdColumn = "WorkId";
	public final String exIdColumn = "ExId";
	public final String catIdColumn = "CatId";
	public final String timeColumn = "Time";
	public final String breakColumn = "Break";

	public final String exercisesTable = "Exercises";
	public final String workoutsTable = "Workouts";
	public final String exWoTable = "ExWo";
	public final String reminderTable = "reminder";
	public final String weekdayTable = "weekday_table";
	public final String weekdaysColumn = "weekdays";
	public final String reminderIdColumn = "reminder_id";
	public final String reminderHoursColumn = "reminder_hours";
	public final String reminderMinutesColumn = "reminder_minutes";
	public final String reminderRepeatColumn = "reminder_repeat";
	public final String reminderStateColumn = "reminder_state";
	
	public final String historyTable = "history";
	public final String historyIdColumn = "history_id";
	/**
	 * The value must stay identical to the date column name in createHistorySql, because inserts
	 * and reads address the column only through this field.
	 */
	public final String historyDateColumn = "hitory_date";
	public final String historyWorkoutColumn = "history_workout";
	public final String historyTimeBeginColumn = "history_time_begin";
	public final String historyTimeEndColumn = "history_time_end";

	public final String categoriesTable = "Categories";

	public final String nameColumn = "Name";
	public final String descriptionColumn = "Description";
	public final String switchColumn = "Switch";
	public final String imageColumn = "Image";
	public final String favoriteColumn = "Favorite";
	public final String languageColumn = "Language";
	public final String typeColumn = "Type";
	public final String exIndexColumn = "ExIndex";

	/**
	 * Full path of the database file, filled in by the constructor before copyDatabaseFromAssets
	 * runs; that method deletes and writes this path.
	 */
	String databasePath = "";
	
	public String databasesDir, packageName;

	String createExercisesSql = "create table IF NOT EXISTS Exercises (_id integer primary key autoincrement,Name varchar(100) not null,Description varchar(30) not null,Switch varchar(100)  null,Image varchar(30) null,Favorite tinyint null,Language tinyint not null) ;";
	public final String createReminderSql = "create table IF NOT EXISTS reminder(reminder_id integer primary key autoincrement, reminder_hours tinyint null, reminder_minutes tinyint not null, reminder_state tinyint not null) ;";
	/**
	 * The composite primary key allows each weekday once per reminder, so inserting the same day
	 * twice for one reminder fails.
	 */
	public final String createWeekdayTableSql = "create table IF NOT EXISTS weekday_table (reminder_id integer  not null,weekdays tinyint not null, primary key ('reminder_id', 'weekdays'),foreign key (reminder_id) references reminder (reminder_id) on delete cascade);";
	
	public final String createHistorySql = "create table if not exists history (history_id integer primary key autoincrement, " +
											"hitory_date long not null, " +
											"history_workout varchar(100) not null,"+
											"history_time_begin varchar(100) not null,"+
											"history_time_end varchar(100) not null );";

	/**
	 * The helper owns the connection; database is the writable handle taken from it, and every
	 * method in this class runs on that one handle.
	 */
	private SQLiteOpenHelper helper = null;
	private SQLiteDatabase database = null;

	private Context context = null;

	private WorkoutDatabase(Context context) {
		this.context = context;
		packageName = this.context.getPackageName();
		databasesDir = context.getDatabasePath("Workout.db").getParent();
		databasePath = databasesDir + "/Workout.db";
		// The copy has to happen before the helper opens the file: opening creates an empty
		// database when none exists, and copyDatabaseFromAssets skips copying whenever a file is
		// already there.
		copyDatabaseFromAssets(this.context, "Workout.db");
		// The helper is given version 2; onCreate only logs and onUpgrade is empty, so the schema
		// comes from the copied asset plus createTablesIfMissing.
		helper = new SQLiteOpenHelper(this.context, "Workout.db", null,
				2) {

			@Override
			public void onCreate(SQLiteDatabase db) {
				AppUtils.log("sql onCreate");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {

			}
		};
		database = helper.getWritableDatabase();
		// Seeding runs only when no Exercises row has Language 4 and the handle is open; any
		// exception is printed and construction carries on.
		try {
			if (!hasExercisesInLanguage(4)
					&& database.isOpen()) {
				AppUtils.importExercises(this, this.context, 4);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Runs last, so the reminder, weekday and history tables exist even when the copied file
		// lacks them.
		createTablesIfMissing();
	}

	/**
	 * The context from the first call is kept for the instance's lifetime; contexts passed to
	 * later calls are ignored until close resets the instance.
	 */
	public static WorkoutDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new WorkoutDatabase(context);
		}
		return instance;
	}

	private boolean databaseFileExists(String dbName) {
		String databasePathTemp = context.getDatabasePath(dbName).getPath();
		File dbFile = new File(databasePathTemp);
		if (dbFile.exists()) {
			return true;
		}

		return false;
	}

	/**
	 * Looks the name up in sqlite_master, limited to tables, and returns true when at least one
	 * row matches.
	 */
	private boolean tableExists(String tablename) {
		String query = "SELECT name FROM sqlite_master WHERE type = 'table' AND name = '"
				+ tablename + "'";
		Cursor cursor = database.rawQuery(query, null);
		boolean exists = cursor.getCount() > 0;
		cursor.close();
		return exists;
	}

	/**
	 * Each table is created only when it is absent; insertReminder and getReminders call this
	 * again before they touch the reminder tables.
	 */
	private void createTablesIfMissing() {

		if (!tableExists(reminderTable)) {
			database.execSQL(createReminderSql);
		}
		if (!tableExists(weekdayTable)) {
			database.execSQL(createWeekdayTableSql);
		}
		if(!tableExists(historyTable)){
			database.execSQL(createHistorySql);
			AppUtils.log("create history table successfully");
		}
	}

	/**
	 * True when at least one Exercises row has the given Language value.
	 */
	private boolean hasExercisesInLanguage(int language) {
		String sql = "select * from " + exercisesTable + " where "
				+ languageColumn + " = " + language;
		Cursor cursor = database.rawQuery(sql, null);

		boolean result = cursor.getCount() > 0;

		cursor.close();

		return result;
	}

	/**
	 * dbName picks the asset and the file checked for existence, while the file deleted and
	 * written is databasePath. When db_version was never stored it reads as 1, so an existing file
	 * from an install without the key is deleted and copied again. After a successful copy the key
	 * is set to 2, and later runs keep the existing file.
	 */
	public void copyDatabaseFromAssets(Context context, String dbName) {
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		// An existing copy from an older database version is removed and copied again
		if(databaseFileExists(dbName) && prefs.getInt("db_version", 1) != 2){
			File oldDb = new File(databasePath);
			if(oldDb.delete() == false){
				System.out.println("eo delete dc db");
			}
		}
		if (!databaseFileExists(dbName)) {
			try {
				// FileOutputStream does not create missing parent folders, so the databases
				// directory is made first.
				File file = new File(databasesDir);
				if (!file.exists()) {
					file.mkdirs();
				}

				AssetManager assetManager = context.getAssets();
				File outF = new File(databasePath);

				try (FileOutputStream fos = new FileOutputStream(outF);
						InputStream dbFromAssets = assetManager.open(dbName);
						BufferedInputStream bis = new BufferedInputStream(dbFromAssets)) {
					// Copies in 1024-byte chunks; read returns -1 at the end of the stream, and n
					// limits each write to the bytes actually read.
					byte[] buff = new byte[1024];
					int n = 0;
					while ((n = bis.read(buff, 0, 1024)) != -1) {
						fos.write(buff, 0, n);
					}

					fos.flush();
				}
				
				// The version is stored only after the copy finishes without an IOException; on
				// failure the key keeps its old value.
				SharedPreferences.Editor edit = prefs.edit();
				edit.putInt("db_version", 2);
				edit.apply();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
	 */
	public long insertWorkout(int id, String name, String desc, String image,
			int lang, int type) {
		ContentValues val = new ContentValues();
		val.put(workIdColumn, id);
		val.put(nameColumn, name);
		val.put(descriptionColumn, desc);
		val.put(imageColumn, image);
		val.put(languageColumn, lang);
		val.put(typeColumn, type);
		return database.insert(workoutsTable, null, val);
	}
	
	/**
	 * Uses insertOrThrow, so a failed insert raises SQLException instead of returning -1, and the
	 * long row id is narrowed to int. getHistoryForDate matches the date column exactly, so
	 * date_in_millis must come from the same conversion it uses.
	 */
	public int insertHistory(long date_in_millis,String workout,String time_begin,String time_end){
		ContentValues values = new ContentValues();
		values.put(historyDateColumn, date_in_millis);
		values.put(historyWorkoutColumn, workout);
		values.put(historyTimeBeginColumn, time_begin);
		values.put(historyTimeEndColumn, time_end);
		int historyId = (int) database.insertOrThrow(historyTable, null, values);
		Log.d("ufo","WorkoutDatabase.insertHistory h\u00edtoryId = "+historyId);
		return historyId;
		
	}

	public void insertExercise(String name, String desc, String image,
			int switchValue, int lang, int type, int exIndex) {
		ContentValues values = new ContentValues();
		values.put(nameColumn, name);
		values.put(descriptionColumn, desc);
		values.put(switchColumn, switchValue);
		values.put(imageColumn, image);
		values.put(languageColumn, lang);
		values.put(typeColumn, type);
		values.put(exIndexColumn, exIndex);
		database.insert(exercisesTable, null, values);
	}

	/**
	 * Links an exercise, by its ExIndex, to a workout and stores the time and break for that
	 * pairing.
	 */
	public void insertExWo(int workoutId, int exIndex, int time, int breakValue) {
		AppUtils.log("WorkoutDatabase.insertExWo");
		ContentValues values = new ContentValues();
		values.put(workIdColumn, workoutId);
		values.put(exIndexColumn, exIndex);
		values.put(timeColumn, time);
		values.put(breakColumn, breakValue);
		database.insert(exWoTable, null, values);
	}
	
	/**
	 * Selects rows whose stored date equals AppUtils.dateToLong(date) exactly, so only entries
	 * saved with that same value come back; the date is not copied into the entries.
	 */
	public ArrayList<HistoryEntry> getHistoryForDate(Date date){
		ArrayList<HistoryEntry> list = new ArrayList<HistoryEntry>();
		long longdate = AppUtils.dateToLong(date);
		String sql = " select * from "+historyTable+" where "+historyDateColumn+" = "+longdate;
		Cursor cursor = database.rawQuery(sql, null);
		if(cursor.getCount() > 0 && cursor.moveToFirst()){
			do{
				HistoryEntry entry = new HistoryEntry();
				entry.setWorkout(cursor.getString(cursor.getColumnIndex(historyWorkoutColumn)));
				entry.setTimeBegin(cursor.getString(cursor.getColumnIndex(historyTimeBeginColumn)));
				entry.setTimeEnd(cursor.getString(cursor.getColumnIndex(historyTimeEndColumn)));
				list.add(entry);
			}while(cursor.moveToNext());
		}
		
		AppUtils.log("WorkoutDatabase.getListHistoryForDate count = "+cursor.getCount()+" longdate = "+longdate);
		
		if (cursor != null) {
			cursor.close();
		}
		
		return list;
	}

	/**
	 * Loads every history row and filters them in Java with AppUtils.isSameMonth, grouping the
	 * entries by their stored long date. Rows with the same stored value share one list. For
	 * example, two rows stored as 1000 and one stored as 2000, all in the month, give two keys
	 * holding lists of 2 and 1 entries. An empty table or no match yields an empty map.
	 */
	public HashMap<Long, ArrayList<HistoryEntry>> getHistoryForMonth(Date date) {
		
		HashMap<Long, ArrayList<HistoryEntry>> list = new HashMap<Long, ArrayList<HistoryEntry>>();
		String sql = " select * from "+historyTable;
		Cursor cursor = database.rawQuery(sql, null);
		AppUtils.log("WorkoutDatabase.getListHistoryForMonth count = "+cursor.getCount()+" date = "+date.toString());
		ArrayList<HistoryEntry> arrlist = null;
		if(cursor.getCount() > 0 && cursor.moveToFirst()){
			do{
				long longDate = cursor.getLong(cursor.getColumnIndex(historyDateColumn));
				Date itemDate = new Date(longDate);
				AppUtils.log("itemDate = "+itemDate.toString()+" long = "+longDate);
				if(AppUtils.isSameMonth(date, itemDate)){
					arrlist = list.get(longDate);
					if(arrlist == null){
						arrlist = new ArrayList<HistoryEntry>();
						list.put(longDate, arrlist);
					}
					HistoryEntry entry = new HistoryEntry();
					entry.setWorkout(cursor.getString(cursor.getColumnIndex(historyWorkoutColumn)));
					entry.setTimeBegin(cursor.getString(cursor.getColumnIndex(historyTimeBeginColumn)));
					entry.setTimeEnd(cursor.getString(cursor.getColumnIndex(historyTimeEndColumn)));
					arrlist.add(entry);
				}
			}while(cursor.moveToNext());
		}
		cursor.close();
		
		return list;
	}

	/**
	 * Makes sure the tables exist, inserts the time and state, then stores the weekdays under the
	 * returned row id, which is -1 if the insert failed.
	 */
	public int insertReminder(int hours, int min, int[] weekdays, int state) {
		createTablesIfMissing();
		ContentValues values = new ContentValues();
		values.put(reminderHoursColumn, hours);
		values.put(reminderMinutesColumn, min);
		values.put(reminderStateColumn, state);
		int reminderId = (int) database.insert(reminderTable, null, values);
		insertWeekdays(reminderId, weekdays);

		return reminderId;
	}

	/**
	 * Only positive entries are stored, so {0, 2, 0, 5} writes two rows, weekdays 2 and 5. A
	 * duplicate day for the same reminder breaks the primary key; insert then returns -1 without
	 * throwing.
	 */
	public void insertWeekdays(int reminderId, int[] weekdays) {
		for (int i = 0; i < weekdays.length; i++) {
			if (weekdays[i] > 0) {
				ContentValues values = new ContentValues();
				values.put(reminderIdColumn, reminderId);
				values.put(weekdaysColumn, weekdays[i]);
				database.insert(weekdayTable, null, values);
			}
		}
	}

	/**
	 * The date argument is written to the Description column. The workout row is matched on _id,
	 * while the break value goes to every ExWo row whose WorkId equals the same number, so all
	 * exercises of the workout share one break.
	 */
	public void updateWorkout(String name, String date, int breakValue,
			int workoutId) {
		ContentValues val = new ContentValues();
		val.put(nameColumn, name);
		val.put(descriptionColumn, date);
		String where = idColumn + " = " + workoutId;
		database.update(workoutsTable, val, where, null);

		ContentValues sets = new ContentValues();
		sets.put(breakColumn, breakValue);

		String whereClause = workIdColumn + " = " + workoutId;
		database.update(exWoTable, sets, whereClause, null);
	}

	public void updateReminderTimes(int reminderId, int hours, int minutes) {
		ContentValues values = new ContentValues();
		values.put(reminderHoursColumn, hours);
		values.put(reminderMinutesColumn, minutes);
		database.update(reminderTable, values, reminderIdColumn + "="
				+ reminderId, null);
	}

	public void deleteWeekdays(int reminderId) {
		database.delete(weekdayTable, reminderIdColumn + " = " + reminderId,
				null);
	}

	/**
	 * Deleting first clears the old days, so inserting a day that was already set does not collide
	 * with the (reminder_id, weekdays) key. The two steps do not run in one transaction.
	 */
	public void replaceWeekdays(int reminderId, int[] weekdays) {

		deleteWeekdays(reminderId);

		insertWeekdays(reminderId, weekdays);
	}

	/**
	 * True when this exercise index is already linked to the workout.
	 */
	public boolean hasExWo(int exIndex, int workId) {
		String sql = "select * from " + exWoTable + " where ExIndex = "
				+ exIndex + " AND " + workIdColumn + " = " + workId;
		Cursor cursor = database.rawQuery(sql, null);

		if (cursor != null && cursor.getCount() > 0) {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			return true;
		} else if (cursor != null) {
			cursor.close();
			cursor = null;
		}

		return false;
	}

	/**
	 * Type 1 looks the row up by WorkId in the current AppUtils.language, and type 2 by _id with
	 * Type 2; only these two types build a query. The Workout is built from the id and type passed
	 * in, not from values read from the row. Returns null when no row matches.
	 */
	public Workout getWorkout(int id, int type) {
		String sql = "";
		if (type == 1) {
			sql = "select * from " + workoutsTable + " where " + workIdColumn
					+ " = " + id + " AND " + languageColumn + " = "
					+ AppUtils.language;
		} else if (type == 2) {
			sql = "select * from " + workoutsTable + " where " + idColumn
					+ " = " + id + " AND " + typeColumn + " = " + type;

		}
		Cursor cursor = database.rawQuery(sql, null);

		if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
			String name = cursor.getString(cursor.getColumnIndex(nameColumn));
			String desc = cursor.getString(cursor
					.getColumnIndex(descriptionColumn));
			String img = cursor.getString(cursor.getColumnIndex(imageColumn));
			int language = cursor.getInt(cursor.getColumnIndex(languageColumn));

			Workout workout = new Workout(id, name, desc, img, language, type);
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}

			return workout;
		}

		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
		return null;
	}

	/**
	 * Returns every Type 2 workout in any language, identified by _id rather than WorkId.
	 */
	public ArrayList<Workout> getCustomWorkouts() {
		ArrayList<Workout> workouts = new ArrayList<Workout>();

		String sql = "select * from " + workoutsTable + " where " + typeColumn
				+ " = 2";

		Cursor cursor = database.rawQuery(sql, null);
		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			do {
				int id = cursor.getInt(cursor.getColumnIndex(idColumn));
				String name = cursor
						.getString(cursor.getColumnIndex(nameColumn));
				String desc = cursor.getString(cursor
						.getColumnIndex(descriptionColumn));
				String img = cursor
						.getString(cursor.getColumnIndex(imageColumn));
				int language = cursor.getInt(cursor
						.getColumnIndex(languageColumn));

				workouts.add(new Workout(id, name, desc, img, language,
						2));
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}

		return workouts;
	}

	/**
	 * Filters by the current language and the given type and leaves out WorkId 100 and 101. Each
	 * Workout takes its id from WorkId and its language from AppUtils.language.
	 */
	public ArrayList<Workout> getWorkoutsByType(int type) {
		ArrayList<Workout> workouts = new ArrayList<Workout>();

		String sql = "select * from " + workoutsTable + " where "
				+ languageColumn + " = " + AppUtils.language + " AND "
				+ typeColumn + " = " + type + " AND WorkId <> 100"
				+ " AND WorkId <> 101";

		Cursor cursor = database.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				int id = cursor.getInt(cursor.getColumnIndex(workIdColumn));
				String name = cursor.getString(cursor
						.getColumnIndex(nameColumn));
				String desc = cursor.getString(cursor
						.getColumnIndex(descriptionColumn));
				String img = cursor.getString(cursor
						.getColumnIndex(imageColumn));

				workouts.add(new Workout(id, name, desc, img,
						AppUtils.language, type));
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}

		return workouts;
	}

	/**
	 * Joins Exercises with Categories on ExIndex and keeps rows for this category in the current
	 * language; an empty list means no match.
	 */
	public ArrayList<Exercise> getExercisesByCategory(int catId) {
		ArrayList<Exercise> exercises = new ArrayList<Exercise>();

		String sql = "select * from " + exercisesTable + ", "
				+ categoriesTable + " where " + exercisesTable + "."
				+ exIndexColumn + " = " + categoriesTable + "."
				+ exIndexColumn + " AND " + catIdColumn + " = " + catId
				+ " AND " + languageColumn + " = " + AppUtils.language;

		Cursor cursor = database.rawQuery(sql, null);

		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			do {
				int id = cursor.getInt(cursor.getColumnIndex(idColumn));
				String name = cursor
						.getString(cursor.getColumnIndex(nameColumn));
				String desc = cursor.getString(cursor
						.getColumnIndex(descriptionColumn));
				String img = cursor
						.getString(cursor.getColumnIndex(imageColumn));
				int favorite = cursor.getInt(cursor
						.getColumnIndex(favoriteColumn));
				int language = AppUtils.language;
				int exIndex = cursor.getInt(cursor.getColumnIndex(exIndexColumn));

				exercises.add(new Exercise(id, name, desc, img,
						0, favorite, language,
						1, exIndex));
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}

		return exercises;
	}

	/**
	 * Joins ExWo with Exercises on ExIndex, so each returned Exercise carries the Time and Break
	 * stored for this workout. With no ORDER BY, the list comes in whatever order SQLite returns.
	 */
	public ArrayList<Exercise> getExWoForWorkout(int workoutId) {
		ArrayList<Exercise> exercises = new ArrayList<Exercise>();

		String sql = "select * from " + exWoTable + ", " + exercisesTable
				+ " where " + exercisesTable + "." + exIndexColumn + " = " + exWoTable
				+ "." + exIndexColumn + " AND " + workIdColumn + " = " + workoutId + 
				" AND " + languageColumn + " = " + AppUtils.language;
	
		Cursor cursor = database.rawQuery(sql, null);

		if (cursor.moveToFirst()) {
			do {
				int id = cursor.getInt(cursor.getColumnIndex(idColumn));
				String name = cursor
						.getString(cursor.getColumnIndex(nameColumn));
				String desc = cursor.getString(cursor
						.getColumnIndex(descriptionColumn));
				String img = cursor
						.getString(cursor.getColumnIndex(imageColumn));
				int favorite = cursor.getInt(cursor
						.getColumnIndex(favoriteColumn));
				int language = AppUtils.language;
				int exIndex = cursor.getInt(cursor.getColumnIndex(exIndexColumn));

				int time = cursor.getInt(cursor.getColumnIndex(timeColumn));
				int breakValue = cursor.getInt(cursor.getColumnIndex(breakColumn));

				Exercise ex = new Exercise(id, name, desc, img,
						0, favorite, language,
						1, exIndex);
				ex.setTime(time);
				ex.setBreak(breakValue);
				exercises.add(ex);
			} while (cursor.moveToNext());
		}

		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
		return exercises;
	}

	/**
	 * Reads the first row that matches the index in the current language, and returns null when
	 * none matches.
	 */
	public Exercise getExercise(int exIndex) {
		Exercise exercise = null;

		String sql = "select * from " + exercisesTable + " where "
				+ exIndexColumn + " = " + exIndex + " AND " + languageColumn
				+ " = " + AppUtils.language;

		Cursor cursor = database.rawQuery(sql, null);

		if (cursor.moveToFirst() && cursor.getCount() > 0) {

			int id = cursor.getInt(cursor.getColumnIndex(idColumn));
			String name = cursor.getString(cursor.getColumnIndex(nameColumn));
			String desc = cursor.getString(cursor
					.getColumnIndex(descriptionColumn));
			String img = cursor.getString(cursor.getColumnIndex(imageColumn));
			int favorite = cursor.getInt(cursor
					.getColumnIndex(favoriteColumn));
			int language = cursor.getInt(cursor.getColumnIndex(languageColumn));
			int type = cursor.getInt(cursor.getColumnIndex(typeColumn));

			exercise = new Exercise(id, name, desc, img , 0, favorite, language, type, exIndex);
		}
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}

		return exercise;
	}

	/**
	 * Returns the Break of the first ExWo row for the workout, or 0 when it has none;
	 * updateWorkout writes the same break to all of a workout's rows.
	 */
	public int getExWoBreak(int workoutId) {
		String sql = "select " + breakColumn + " from " + exWoTable
				+ " where " + workIdColumn + " = " + workoutId;

		Cursor cursor = database.rawQuery(sql, null);
		// The result of moveToFirst is not checked; the getCount test below guards the read
		// instead.
		cursor.moveToFirst();
		int breakValue = 0;
		if (cursor.getCount() > 0) {
			breakValue = cursor.getInt(0);
		}
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}

		return breakValue;
	}

	/**
	 * For each reminder row, getWeekdays runs a second query while this cursor is still open. A
	 * reminder with no weekday rows gets null weekdays.
	 */
	public ArrayList<Reminder> getReminders() {
		createTablesIfMissing();
		ArrayList<Reminder> reminders = new ArrayList<Reminder>();
		String sql = "select * from " + reminderTable;
		Cursor cursor = database.rawQuery(sql, null);

		if (cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				Reminder reminder = new Reminder();
				int reminderId = cursor.getInt(cursor
						.getColumnIndex(reminderIdColumn));

				int[] weekdays = getWeekdays(reminderId);

				reminder.setId(reminderId);
				reminder.setHours(cursor.getInt(cursor
						.getColumnIndex(reminderHoursColumn)));
				reminder.setMinutes(cursor.getInt(cursor
						.getColumnIndex(reminderMinutesColumn)));
				reminder.setWeekdays(weekdays);
				reminder.setState(cursor.getInt(cursor
						.getColumnIndex(reminderStateColumn)));
				reminders.add(reminder);
			} while (cursor.moveToNext());
		}

		if (cursor != null) {
			cursor.close();
			cursor = null;
		}

		return reminders;
	}

	/**
	 * Unlike in getReminders, the id of the returned object is not set here. Returns null when no
	 * row has this id.
	 */
	public Reminder getReminder(int reminderId) {
		Reminder reminder = null;
		String sql = "select * from " + reminderTable + " WHERE "
				+ reminderIdColumn + " = " + reminderId;
		Cursor cursor = database.rawQuery(sql, null);

		if (cursor.getCount() > 0 && cursor.moveToFirst()) {
			reminder = new Reminder();
			reminder.setHours(cursor.getInt(cursor
					.getColumnIndex(reminderHoursColumn)));
			reminder.setMinutes(cursor.getInt(cursor
					.getColumnIndex(reminderMinutesColumn)));
			reminder.setState(cursor.getInt(cursor
					.getColumnIndex(reminderStateColumn)));

			reminder.setWeekdays(getWeekdays(reminderId));
		}
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}

		return reminder;
	}

	/**
	 * Returns an array sized to the row count, or null rather than an empty array when the
	 * reminder has no weekday rows.
	 */
	public int[] getWeekdays(int reminderId) {
		int[] weekdays = null;
		Cursor cursorWeekdays = database.rawQuery("select * from "
				+ weekdayTable + " where " + reminderIdColumn + " = "
				+ reminderId, null);

		if (cursorWeekdays.getCount() > 0 && cursorWeekdays.moveToFirst()) {
			weekdays = new int[cursorWeekdays.getCount()];
			int i = 0;
			do {
				weekdays[i] = cursorWeekdays.getInt(cursorWeekdays
						.getColumnIndex(weekdaysColumn));
				i++;
			} while (cursorWeekdays.moveToNext());
		}

		if (cursorWeekdays != null) {
			cursorWeekdays.close();
			cursorWeekdays = null;
		}
		return weekdays;

	}

	/**
	 * Matches the exercise by _id, not by ExIndex.
	 */
	public void setExerciseFavorite(int id, int favorite) {
		ContentValues values = new ContentValues();
		values.put(favoriteColumn, favorite);
		String where = idColumn + " = " + id;
		database.update(exercisesTable, values, where, null);
	}

	public void setReminderState(int id, int state) {
		ContentValues values = new ContentValues();
		values.put(reminderStateColumn, state);
		database.update(reminderTable, values, reminderIdColumn + "=" + id,
				null);
	}

	/**
	 * Only rows with Type 2 can be removed; the workout's ExWo rows are not touched.
	 */
	public void deleteWorkout(int workoutId) {
		database.delete(
				workoutsTable,
				idColumn + " = " + workoutId + " AND " + typeColumn + "= 2",
				null);
	}

	public void deleteExWo(int exIndex, int workoutId) {
		database.delete(exWoTable, exIndexColumn + " = " + exIndex + " AND "
				+ workIdColumn + "= " + workoutId, null);
	}

	/**
	 * The weekday table declares ON DELETE CASCADE, but SQLite applies it only when foreign-key
	 * enforcement is on for the connection, and this class never turns it on.
	 */
	public void deleteReminder(int id) {
		database.delete(reminderTable, reminderIdColumn + "=" + id, null);
	}

	/**
	 * helper.close closes the open handle, and clearing instance makes the next getInstance build
	 * a new object that reopens the file.
	 */
	public void close() {
		if (database != null && database.isOpen()) {
			helper.close();
		}
		database = null;
		instance = null;
	}

}
