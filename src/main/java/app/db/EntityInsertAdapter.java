/*
 * Inserts one entity per call: acquire a statement from SharedStatement, let the subclass bind the
 * entity's fields, run executeInsert, then release it in finally so the shared slot is freed even
 * when binding or insertion throws.
 */
package app.db;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * 为插入实体对象提供绑定的基类。
 */
public abstract class EntityInsertAdapter extends SharedStatement {

    public EntityInsertAdapter(RoomDatabase database) {
        super(database);
    }

    /** 将实体对象绑定到 SQL 参数 */
    protected abstract void bind(SupportSQLiteStatement statement, Object entity);

    /** 插入单个实体对象 */
    public final void insert(Object entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            release(statement);
        }
    }
}
