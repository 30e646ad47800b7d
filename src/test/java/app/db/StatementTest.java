/*
 * Tests EntityInsertAdapter and ReusableStatement against an in-memory Room database, whose Db
 * class is implemented by StatementTest_Db_Impl with one table t. The first test records which
 * compiled statement each bind call gets. It shows that the adapter reuses one shared statement
 * and hands out a fresh one only when insert is re-entered. The second test fills and trims the
 * static statementPool, then checks that every bind type comes back through a query.
 */
package app.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class StatementTest {

    @After
    public void tearDown() {
        AppDriver.reset();
    }

    /** Room makes its StatementTest_Db_Impl (written by hand, as no annotation processor runs here). */
    abstract static class Db extends RoomDatabase {
    }

    /**
     * Main-thread queries are allowed because the tests query the database directly on
     * Robolectric's main thread.
     */
    private static Db open() {
        return Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), Db.class)
                .allowMainThreadQueries().build();
    }

    /** The shared statement serves one caller at a time; a caller meanwhile gets a fresh one. */
    @Test
    public void insertThroughTheSharedStatement() {
        Db db = open();
        List<SupportSQLiteStatement> used = new ArrayList<>();
        // bind records the statement it was given, and binding "b" calls insert again while the
        // shared statement is still busy, so the inner call must get a different statement.
        EntityInsertAdapter adapter = new EntityInsertAdapter(db) {
            @Override
            protected String createQuery() {
                return "INSERT INTO t (a) VALUES (?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                used.add(statement);
                statement.bindString(1, (String) entity);
                if (entity.equals("b")) {
                    insert("inner");
                }
            }
        };
        // Bind calls run in this order: a (shared), b (shared), inner (fresh), 1 (shared, failing
        // on the cast) and c (shared), which matches indices 0 to 4 of used.
        adapter.insert("a");
        adapter.insert("b");
        try {
            adapter.insert(1);
            fail();
        } catch (ClassCastException expected) {
            // the flag is cleared all the same
        }
        adapter.insert("c");
        assertSame(used.get(0), used.get(1));
        assertNotSame(used.get(0), used.get(2));
        assertSame(used.get(0), used.get(3));
        assertSame(used.get(0), used.get(4));
        // Rows appear in the order they were executed: the inner insert finishes before the outer
        // b executes, which gives a,inner,b,c.
        try (Cursor c = db.query("SELECT group_concat(a) FROM t", null)) {
            c.moveToFirst();
            assertEquals("a,inner,b,c", c.getString(0));
        }
    }

    /** Pooled by capacity (the smallest that fits), trimmed to the 10 smallest above 15; binds each type. */
    @Test
    public void reusableStatementPoolAndBinding() {
        // statementPool is static, so it is emptied to keep earlier tests from affecting the
        // counts.
        ReusableStatement.statementPool.clear();
        ReusableStatement eight = ReusableStatement.obtain("x", 8);
        eight.release();
        // The released capacity-8 statement serves a request for 5 because it is the smallest
        // pooled capacity that fits; once it is taken, a request for 8 gets a new one.
        assertSame(eight, ReusableStatement.obtain("x", 5));
        assertNotSame(eight, ReusableStatement.obtain("x", 8));

        List<ReusableStatement> all = new ArrayList<>();
        for (int n = 1; n <= 16; n++) {
            all.add(ReusableStatement.obtain("x", n));
        }
        for (ReusableStatement s : all) {
            s.release();
        }
        // Releasing capacities 1 to 16 pushes the pool past 15, so it is cut to the ten smallest,
        // 1 to 10: capacity 10 is still pooled, while 11 was dropped and is built anew.
        assertEquals(10, ReusableStatement.statementPool.size());
        assertSame(all.get(9), ReusableStatement.obtain("x", 10));
        assertNotSame(all.get(10), ReusableStatement.obtain("x", 11));

        // The capacity of 5 matches the five placeholders; each bind type is read back with the
        // cursor getter of the same type.
        ReusableStatement query = ReusableStatement.obtain("SELECT ?, ?, ?, ?, ?", 5);
        query.bindNull(1);
        query.bindLong(2, 7L);
        query.bindDouble(3, 1.5);
        query.bindString(4, "s");
        query.bindBlob(5, new byte[]{1, 2});
        try (Cursor c = open().query(query)) {
            c.moveToFirst();
            assertEquals(Cursor.FIELD_TYPE_NULL, c.getType(0));
            assertEquals(7L, c.getLong(1));
            assertEquals(1.5, c.getDouble(2), 0);
            assertEquals("s", c.getString(3));
            assertArrayEquals(new byte[]{1, 2}, c.getBlob(4));
        }
    }
}
