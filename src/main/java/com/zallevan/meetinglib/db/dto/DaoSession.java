/*
 * Builds one set of DAOs that share a database and an identity scope. For each DAO, the
 * constructor clones its config from the master's map, gives the clone the requested scope,
 * creates the DAO with it, and registers it by entity class. Generic session calls find the right
 * DAO through that registration. clear empties all three scopes, so later loads read fresh rows
 * instead of cached objects.
 */
package com.zallevan.meetinglib.db.dto;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAOs of one session (identity scope) of the database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig meetingInfoEntityDaoConfig;
    private final DaoConfig serviceInfoEntityDaoConfig;
    private final DaoConfig everyDayServiceInfoEntityDaoConfig;

    private final MeetingInfoEntityDao meetingInfoEntityDao;
    private final ServiceInfoEntityDao serviceInfoEntityDao;
    private final EveryDayServiceInfoEntityDao everyDayServiceInfoEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps each session's identity scope separate; starting a scope on the shared
        // config would mix caches across sessions. get returns null for an unregistered DAO, and
        // the clone call then throws.
        meetingInfoEntityDaoConfig = daoConfigMap.get(MeetingInfoEntityDao.class).clone();
        meetingInfoEntityDaoConfig.initIdentityScope(type);

        serviceInfoEntityDaoConfig = daoConfigMap.get(ServiceInfoEntityDao.class).clone();
        serviceInfoEntityDaoConfig.initIdentityScope(type);

        everyDayServiceInfoEntityDaoConfig = daoConfigMap.get(EveryDayServiceInfoEntityDao.class).clone();
        everyDayServiceInfoEntityDaoConfig.initIdentityScope(type);

        meetingInfoEntityDao = new MeetingInfoEntityDao(meetingInfoEntityDaoConfig, this);
        serviceInfoEntityDao = new ServiceInfoEntityDao(serviceInfoEntityDaoConfig, this);
        everyDayServiceInfoEntityDao = new EveryDayServiceInfoEntityDao(everyDayServiceInfoEntityDaoConfig, this);

        // Keys each DAO by its entity class, which is how generic session methods taking an entity
        // pick the DAO to use.
        registerDao(MeetingInfoEntity.class, meetingInfoEntityDao);
        registerDao(ServiceInfoEntity.class, serviceInfoEntityDao);
        registerDao(EveryDayServiceInfoEntity.class, everyDayServiceInfoEntityDao);
    }

    /**
     * Entities cached before this call are no longer returned by later loads in this session.
     */
    public void clear() {
        meetingInfoEntityDaoConfig.clearIdentityScope();
        serviceInfoEntityDaoConfig.clearIdentityScope();
        everyDayServiceInfoEntityDaoConfig.clearIdentityScope();
    }

    public MeetingInfoEntityDao getMeetingInfoEntityDao() {
        return meetingInfoEntityDao;
    }

    public ServiceInfoEntityDao getServiceInfoEntityDao() {
        return serviceInfoEntityDao;
    }

    public EveryDayServiceInfoEntityDao getEveryDayServiceInfoEntityDao() {
        return everyDayServiceInfoEntityDao;
    }
}
