/*
 * Hands out compiled statements for one query, keeping one lazily compiled shared statement that a
 * single caller at a time may hold, while concurrent callers get a freshly compiled statement.
 * acquire claims the shared slot with compareAndSet, and release clears the flag only when given
 * the shared statement, so every acquire needs a matching release.
 */
package app.db;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * 基于共享预编译语句的抽象类，通过原子布尔标记控制并发访问。
 */
public abstract class SharedStatement {

    private final AtomicBoolean inUse = new AtomicBoolean(false);

    private volatile SupportSQLiteStatement sharedStatement;

    private final RoomDatabase database;

    public SharedStatement(RoomDatabase database) {
        this.database = database;
    }

    /** 返回用于创建预编译语句的 SQL 语句字符串。 */
    protected abstract String createQuery();

    /** 获取语句前对数据库的检查。 */
    protected void assertNotMainThread() {
        database.assertNotMainThread();
    }

    /** 创建新的预编译语句实例。 */
    private SupportSQLiteStatement createStatement() {
        String sql = createQuery();
        return database.compileStatement(sql);
    }

    /** 获取预编译语句。 */
    private SupportSQLiteStatement getStatement(boolean canUseSharedStatement) {
        if (canUseSharedStatement) {
            if (sharedStatement == null) {
                sharedStatement = createStatement();
            }
            return sharedStatement;
        }
        return createStatement();
    }

    /** 获取预编译语句，可能返回共享实例。 */
    public SupportSQLiteStatement acquire() {
        assertNotMainThread();
        // compareAndSet(false, true) succeeds for one caller until the next release; callers in
        // between get false and therefore a newly compiled statement.
        return getStatement(inUse.compareAndSet(false, true));
    }

    public void release(SupportSQLiteStatement statement) {
        // Identity comparison: releasing a non-shared statement leaves the flag set, so it cannot
        // free the shared slot held by someone else.
        if (statement == sharedStatement) {
            inUse.set(false);
        }
    }
}
