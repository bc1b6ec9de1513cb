package com.solranix.jz.greendao;

import com.blankj.utilcode.util.Utils;

/**
 * The dossier downloads' database of the app, opened once on first use.
 */
public class DBManager {
    private static final String DB_NAME = "jz_download.db";
    private static DBManager instance;
    private final DaoSession daoSession;

    private DBManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(Utils.getApp(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DBManager getInstance() {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
