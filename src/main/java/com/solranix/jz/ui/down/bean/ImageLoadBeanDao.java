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
 * The table of dossier pictures to download, as greenDAO's generator writes a DAO: the table, its columns
 * as properties, and the rows read and bound by column.
 */
public class ImageLoadBeanDao extends AbstractDao<ImageLoadBean, Long> {

    public static final String TABLENAME = "IMAGE_LOAD_BEAN";

    /** The entity's properties, mapped to the table's columns. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CaseNumber = new Property(1, String.class, "caseNumber", false, "CASE_NUMBER");
        public final static Property CourtName = new Property(2, String.class, "courtName", false, "COURT_NAME");
        public final static Property FileName = new Property(3, String.class, "fileName", false, "FILE_NAME");
        public final static Property DownUrl = new Property(4, String.class, "downUrl", false, "DOWN_URL");
        public final static Property LocalUrl = new Property(5, String.class, "localUrl", false, "LOCAL_URL");
        public final static Property ParentName = new Property(6, String.class, "parentName", false, "PARENT_NAME");
        public final static Property Pid = new Property(7, String.class, "pid", false, "PID");
        public final static Property UserId = new Property(8, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(9, String.class, "userName", false, "USER_NAME");
        public final static Property LoadFlag = new Property(10, boolean.class, "loadFlag", false, "LOAD_FLAG");
        public final static Property CreateTime = new Property(11, long.class, "createTime", false, "CREATE_TIME");
        public final static Property EndTime = new Property(12, long.class, "endTime", false, "END_TIME");
    }

    public ImageLoadBeanDao(DaoConfig config) {
        super(config);
    }

    public ImageLoadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_LOAD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT" + ", " +
                "\"CASE_NUMBER\" TEXT" + ", " +
                "\"COURT_NAME\" TEXT" + ", " +
                "\"FILE_NAME\" TEXT" + ", " +
                "\"DOWN_URL\" TEXT" + ", " +
                "\"LOCAL_URL\" TEXT" + ", " +
                "\"PARENT_NAME\" TEXT" + ", " +
                "\"PID\" TEXT" + ", " +
                "\"USER_ID\" TEXT" + ", " +
                "\"USER_NAME\" TEXT" + ", " +
                "\"LOAD_FLAG\" INTEGER NOT NULL" + ", " +
                "\"CREATE_TIME\" INTEGER NOT NULL" + ", " +
                "\"END_TIME\" INTEGER NOT NULL" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_LOAD_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImageLoadBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String caseNumber = entity.getCaseNumber();
        if (caseNumber != null) {
            stmt.bindString(2, caseNumber);
        }
        String courtName = entity.getCourtName();
        if (courtName != null) {
            stmt.bindString(3, courtName);
        }
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(5, downUrl);
        }
        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(6, localUrl);
        }
        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(7, parentName);
        }
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(8, pid);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(10, userName);
        }
        stmt.bindLong(11, entity.isLoadFlag() ? 1L : 0L);
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getEndTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImageLoadBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String caseNumber = entity.getCaseNumber();
        if (caseNumber != null) {
            stmt.bindString(2, caseNumber);
        }
        String courtName = entity.getCourtName();
        if (courtName != null) {
            stmt.bindString(3, courtName);
        }
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(5, downUrl);
        }
        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(6, localUrl);
        }
        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(7, parentName);
        }
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(8, pid);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(10, userName);
        }
        stmt.bindLong(11, entity.isLoadFlag() ? 1L : 0L);
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getEndTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ImageLoadBean readEntity(Cursor cursor, int offset) {
        ImageLoadBean entity = new ImageLoadBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImageLoadBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCaseNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCourtName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocalUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParentName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLoadFlag(cursor.getShort(offset + 10) != 0);
        entity.setCreateTime(cursor.getLong(offset + 11));
        entity.setEndTime(cursor.getLong(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(ImageLoadBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImageLoadBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ImageLoadBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
