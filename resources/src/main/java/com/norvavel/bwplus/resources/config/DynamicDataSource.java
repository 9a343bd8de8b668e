/*
 * Sends JDBC work to the sso or opencms data source, using the key that DataSourceContextHolder
 * holds for the current thread. Each connection handed out is a JDK proxy. Its RoutingConnection
 * handler opens at most one real connection per resolved target, and only when a call needs one.
 * It replays recorded settings onto each new connection. It sends commit, rollback with no
 * arguments, and close to every real connection opened so far.
 */
package com.norvavel.bwplus.resources.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class DynamicDataSource extends AbstractRoutingDataSource {
    private final static Logger LOGGER = LoggerFactory.getLogger(DynamicDataSource.class);
    @Override
    protected Object determineCurrentLookupKey() {
        // AbstractRoutingDataSource resolves a null key, as left by clearDbType, to its default
        // target if one is configured.
        String datasource = DataSourceContextHolder.getDbType();
        LOGGER.info("使用数据源 {}",datasource);
        return datasource;
    }

    /**
     * 事务开始时DataSourceTransactionManager只取一次连接并绑定到线程，那时DAO还没有设置数据源。
     * 这里返回的连接在创建语句时才按当前数据源取得目标连接（每个数据源一个），事务设置、提交、回滚和关闭
     * 作用于所有已取得的目标连接，所以一个事务里可以先后读写sso和opencms。
     */
    @Override
    public Connection getConnection() throws SQLException {
        return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
                new Class<?>[]{Connection.class}, new RoutingConnection());
    }

    private class RoutingConnection implements InvocationHandler {
        /**
         * Insertion order makes forAll visit connections in the order they were opened; settings
         * keeps only the latest arguments for each setter name.
         */
        private final Map<DataSource, Connection> targets = new LinkedHashMap<>();
        private final Map<String, Object[]> settings = new LinkedHashMap<>();
        private boolean closed;

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Dispatch is by method name alone, so all overloads of a name share one case.
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "DynamicDataSource connection " + targets.values();
                case "isClosed":
                    return closed;
                case "close":
                    closed = true;
                    forAll(method, args);
                    targets.clear();
                    return null;
                case "commit":
                    return forAll(method, args);
                case "rollback":
                    // Only rollback() reaches every connection; rollback(Savepoint) falls through
                    // to the connection for the current key.
                    if (args == null) {
                        return forAll(method, args);
                    }
                    break;
                case "setAutoCommit":
                case "setReadOnly":
                case "setTransactionIsolation":
                    // Recorded so that target() gives connections opened later the same value, and
                    // also applied now to the ones already open.
                    settings.put(method.getName(), args);
                    return forAll(method, args);
                case "getAutoCommit":
                case "isReadOnly":
                    String setter = method.getName().equals("getAutoCommit") ? "setAutoCommit" : "setReadOnly";
                    // Answered from the recorded value without opening a connection. With nothing
                    // recorded, the call goes on to target(), which opens a connection for the
                    // current key.
                    if (settings.containsKey(setter)) {
                        return settings.get(setter)[0];
                    }
                    break;
                default:
                    break;
            }
            try {
                return method.invoke(target(), args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so the caller sees the driver's own exception,
                // such as an SQLException.
                throw e.getTargetException();
            }
        }

        private Connection target() throws Throwable {
            DataSource dataSource = determineTargetDataSource();
            Connection connection = targets.get(dataSource);
            if (connection == null) {
                connection = dataSource.getConnection();
                for (Map.Entry<String, Object[]> setting : settings.entrySet()) {
                    // The parameter type comes from the boxed argument. Boolean maps to boolean,
                    // for setAutoCommit and setReadOnly; anything else maps to int, as for
                    // setTransactionIsolation(2).
                    Connection.class.getMethod(setting.getKey(), setting.getValue()[0] instanceof Boolean ? boolean.class : int.class)
                            .invoke(connection, setting.getValue());
                }
                targets.put(dataSource, connection);
            }
            return connection;
        }

        private Object forAll(Method method, Object[] args) throws Throwable {
            Throwable failure = null;
            // Every connection is tried even after one fails, so a commit or close still reaches
            // the rest; the first failure is rethrown afterwards. If no connection has been opened
            // yet, the call does nothing.
            for (Connection connection : targets.values()) {
                try {
                    method.invoke(connection, args);
                } catch (InvocationTargetException e) {
                    if (failure == null) {
                        failure = e.getTargetException();
                    }
                }
            }
            if (failure != null) {
                throw failure;
            }
            return null;
        }
    }
}
