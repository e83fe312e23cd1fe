package com.dianping.easyutils.sql.functor;

import org.apache.ibatis.session.SqlSession;

public class SelectOne<T> implements Mybatis3Functor {
    String statement;

    T obj;

    public SelectOne(String statement, T obj) {
        this.statement = statement;
        this.obj = obj;
    }

    @Override
    public <ReturnType> ReturnType callback(SqlSession session) {

        // The caller's expected type is not verified here, so a mismatch surfaces only where the
        // result is used.
        return session.selectOne(statement, obj);
    }

}
