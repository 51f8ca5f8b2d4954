// Stand-in for LitePal's DataSupport: a small store on Android SQLite (SQLiteOpenHelper), one table per bean class, each saved bean one row holding its JSON (Gson).
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 继承此类的bean可以保存到本地数据库
 */
public class DataSupport {

    private static final Gson gson = new Gson();
    private static Store store;
    private static Context storeContext;

    /**
     * 已保存时的行id，再次save()时更新这一行
     */
    private transient long baseObjId;

    public boolean save() {
        synchronized (DataSupport.class) {
            return saveRow();
        }
    }

    private boolean saveRow() {
        SQLiteDatabase db = table(getClass());
        ContentValues values = new ContentValues();
        // The whole bean is stored as one Gson JSON string in a single json column. LitePal
        // instead maps each field to its own column and builds its tables from litepal.xml; here
        // the tables come from table() on first use.
        values.put("json", gson.toJson(this));
        if (baseObjId > 0 && db.update(tableName(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(tableName(getClass()), null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection.isEmpty()) {
            return;
        }
        SQLiteDatabase db = table(collection.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T t : collection) {
                ((DataSupport) t).saveRow();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized int deleteAll(Class<?> modelClass) {
        // Takes no conditions, unlike LitePal's deleteAll(Class, String...), so every row in the
        // class's table is removed.
        return table(modelClass).delete(tableName(modelClass), null, null);
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null);
    }

    public static synchronized <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private static <T> List<T> query(Class<T> modelClass, String limit) {
        List<T> list = new ArrayList<>();
        Cursor cursor = table(modelClass).query(tableName(modelClass), new String[]{"id", "json"}, null, null, null, null, "id", limit);
        try {
            while (cursor.moveToNext()) {
                T t = gson.fromJson(cursor.getString(1), modelClass);
                if (t instanceof DataSupport) {
                    ((DataSupport) t).baseObjId = cursor.getLong(0);
                }
                list.add(t);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 表名为类的全名，不同包里的同名类不共用一张表
     */
    private static String tableName(Class<?> modelClass) {
        return "\"" + modelClass.getName().replace('.', '_').replace('$', '_') + "\"";
    }

    /**
     * 打开数据库，并在第一次用到某个类时建表
     */
    private static SQLiteDatabase table(Class<?> modelClass) {
        // initialize换了Context(如新的Application)时重新打开
        if (store == null || storeContext != LitePal.getContext()) {
            storeContext = LitePal.getContext();
            store = new Store(storeContext);
        }
        SQLiteDatabase db = store.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName(modelClass) + " (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
        return db;
    }

    private static class Store extends SQLiteOpenHelper {

        Store(Context context) {
            super(context, "litepal.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // 表在用到时再建
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
