package com.solranix.jz.greendao;

import com.solranix.jz.ui.down.bean.CaseCatalogBean;
import com.solranix.jz.ui.down.bean.CaseCatalogBeanDao;
import com.solranix.jz.ui.down.bean.ImageLoadBean;
import com.solranix.jz.ui.down.bean.ImageLoadBeanDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** One session over the dossier downloads' database, as greenDAO's generator writes it: its DAOs. */
public class DaoSession extends AbstractDaoSession {
    private final ImageLoadBeanDao imageLoadBeanDao;
    private final CaseCatalogBeanDao caseCatalogBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig imageLoadConfig = daoConfigMap.get(ImageLoadBeanDao.class).clone();
        imageLoadConfig.initIdentityScope(type);
        DaoConfig caseCatalogConfig = daoConfigMap.get(CaseCatalogBeanDao.class).clone();
        caseCatalogConfig.initIdentityScope(type);
        imageLoadBeanDao = new ImageLoadBeanDao(imageLoadConfig, this);
        caseCatalogBeanDao = new CaseCatalogBeanDao(caseCatalogConfig, this);
        registerDao(ImageLoadBean.class, imageLoadBeanDao);
        registerDao(CaseCatalogBean.class, caseCatalogBeanDao);
    }

    public ImageLoadBeanDao getImageLoadBeanDao() {
        return imageLoadBeanDao;
    }

    public CaseCatalogBeanDao getCaseCatalogBeanDao() {
        return caseCatalogBeanDao;
    }
}
