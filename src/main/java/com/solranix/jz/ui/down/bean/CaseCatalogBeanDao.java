package com.solranix.jz.ui.down.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.solranix.jz.greendao.DaoSession;

/**
 * The table of downloaded dossiers' catalogs, as greenDAO's generator writes a DAO: the table, its columns
 * as properties, and the rows read and bound by column.
 */
public class CaseCatalogBeanDao extends AbstractDao<CaseCatalogBean, Long> {

    public static final String TABLENAME = "CASE_CATALOG_BEAN";

    /** The entity's properties, mapped to the table's columns. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DirectoryId = new Property(1, String.class, "directoryId", false, "DIRECTORY_ID");
        public final static Property DirectoryName = new Property(2, String.class, "directoryName", false, "DIRECTORY_NAME");
        public final static Property ParentName = new Property(3, String.class, "parentName", false, "PARENT_NAME");
        public final static Property Pid = new Property(4, String.class, "pid", false, "PID");
    }

    public CaseCatalogBeanDao(DaoConfig config) {
        super(config);
    }

    public CaseCatalogBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CASE_CATALOG_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT" + ", " +
                "\"DIRECTORY_ID\" TEXT" + ", " +
                "\"DIRECTORY_NAME\" TEXT" + ", " +
                "\"PARENT_NAME\" TEXT" + ", " +
                "\"PID\" TEXT" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CASE_CATALOG_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CaseCatalogBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String directoryId = entity.getDirectoryId();
        if (directoryId != null) {
            stmt.bindString(2, directoryId);
        }
        String directoryName = entity.getDirectoryName();
        if (directoryName != null) {
            stmt.bindString(3, directoryName);
        }
        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(4, parentName);
        }
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(5, pid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CaseCatalogBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String directoryId = entity.getDirectoryId();
        if (directoryId != null) {
            stmt.bindString(2, directoryId);
        }
        String directoryName = entity.getDirectoryName();
        if (directoryName != null) {
            stmt.bindString(3, directoryName);
        }
        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(4, parentName);
        }
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(5, pid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CaseCatalogBean readEntity(Cursor cursor, int offset) {
        CaseCatalogBean entity = new CaseCatalogBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CaseCatalogBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDirectoryId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDirectoryName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(CaseCatalogBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CaseCatalogBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CaseCatalogBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
