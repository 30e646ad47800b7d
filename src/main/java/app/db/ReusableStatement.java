/*
 * Holds SQL text and typed bind values in parallel arrays indexed from 1, and replays them onto
 * another program through bindTo. Instances are pooled in a static TreeMap keyed by capacity:
 * obtain takes the smallest pooled instance whose capacity covers the bind count or allocates a
 * new one, callers bind values, and release returns the instance and trims the pool.
 */
package app.db;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * 可复用的 SQLite 预编译语句外观类。
 */
public class ReusableStatement implements SupportSQLiteQuery, SupportSQLiteProgram {

    /**
     * Keyed by capacity, so a released instance replaces any pooled one of equal capacity; every
     * access happens inside synchronized(statementPool).
     */
    static final TreeMap<Integer, ReusableStatement> statementPool = new TreeMap<>();

    /** 支持的最大绑定参数数量 */
    final int capacity;

    /** 当前使用的 SQL 语句 */
    private volatile String sql;

    /** 本次语句使用的绑定参数个数 */
    int argCount;

    /**
     * 每个参数槽位的类型标记。
     */
    private final int[] argTypes;

    final long[] longValues;

    final double[] doubleValues;

    final String[] stringValues;

    final byte[][] blobValues;

    private ReusableStatement(int capacity) {
        this.capacity = capacity;
        // One extra slot because bind indexes start at 1 and slot 0 is unused: capacity 3 gives
        // arrays of length 4 addressed by indexes 1 to 3.
        int slots = capacity + 1;
        this.argTypes = new int[slots];
        this.longValues = new long[slots];
        this.doubleValues = new double[slots];
        this.stringValues = new String[slots];
        this.blobValues = new byte[slots][];
    }

    /** 从对象池中获取一个可复用的预编译语句。 */
    public static ReusableStatement obtain(String sql, int bindCount) {
        synchronized (statementPool) {
            // ceilingEntry picks the smallest capacity at or above bindCount: with pooled
            // capacities 2 and 8, a request for 5 gets the 8 instance, and a request for 9 finds
            // none and builds a new one.
            Map.Entry<Integer, ReusableStatement> entry = statementPool.ceilingEntry(bindCount);
            if (entry != null) {
                statementPool.remove(entry.getKey());
                ReusableStatement reusableStatement = entry.getValue();
                // init resets only sql and argCount, so slots not bound again keep their type
                // codes and values from the previous use.
                reusableStatement.init(sql, bindCount);
                return reusableStatement;
            }
        }
        ReusableStatement fresh = new ReusableStatement(bindCount);
        fresh.init(sql, bindCount);
        return fresh;
    }

    /** 超过阈值时裁剪对象池，保留最小的若干节点。 */
    private static void trimPool() {
        // Trimming starts only above 15 entries and then cuts down to 10, dropping the largest
        // capacities first; 16 entries lose 6.
        if (statementPool.size() > 15) {
            int excess = statementPool.size() - 10;
            Iterator<Integer> descendingIterator = statementPool.descendingKeySet().iterator();
            while (excess-- > 0) {
                descendingIterator.next();
                descendingIterator.remove();
            }
        }
    }

    @Override
    public void bindTo(SupportSQLiteProgram binder) {
        for (int i = 1; i <= argCount; ++i) {
            // Type codes: 1 null, 2 long, 3 double, 4 string, 5 blob; a slot with code 0 binds
            // nothing, leaving that index as the target had it.
            int type = argTypes[i];
            if (type != 1) {
                if (type == 2) {
                    binder.bindLong(i, longValues[i]);
                } else if (type != 3) {
                    if (type == 4) {
                        binder.bindString(i, stringValues[i]);
                    } else if (type == 5) {
                        binder.bindBlob(i, blobValues[i]);
                    }
                } else {
                    binder.bindDouble(i, doubleValues[i]);
                }
            } else {
                binder.bindNull(i);
            }
        }
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public int getArgCount() {
        return argCount;
    }

    @Override
    public void clearBindings() {
        // Type code 0 binds nothing, so every slot is left unbound.
        Arrays.fill(argTypes, 0);
    }

    @Override
    public void close() {
        // no-op
    }

    /**
     * Capacity is fixed at construction, so bindCount must not exceed it for the bind methods and
     * bindTo to stay inside the arrays.
     */
    void init(String newSql, int bindCount) {
        sql = newSql;
        argCount = bindCount;
    }

    @Override
    public void bindString(int index, String value) {
        argTypes[index] = 4;
        stringValues[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        argTypes[index] = 3;
        doubleValues[index] = value;
    }

    @Override
    public void bindLong(int index, long value) {
        argTypes[index] = 2;
        longValues[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        argTypes[index] = 5;
        blobValues[index] = value;
    }

    @Override
    public void bindNull(int index) {
        // Only the type code changes; any old value in the other arrays is ignored because bindTo
        // dispatches on the code.
        argTypes[index] = 1;
    }

    /**
     * 将当前对象放回对象池。
     */
    public void release() {
        synchronized (statementPool) {
            statementPool.put(capacity, this);
            trimPool();
        }
    }
}
