/*
 * Stand-in of the platform's SQL access: each route key is its own H2 database in memory, kept for
 * the life of the process.
 */
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DB {

    public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
        try (Connection connection = connect(route);
             PreparedStatement statement = prepare(connection, sql, params);
             ResultSet resultSet = statement.executeQuery()) {
            return handler.handle(resultSet);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static int execute(DBRoute route, String sql, Object[] params) {
        try (Connection connection = connect(route);
             PreparedStatement statement = prepare(connection, sql, params)) {
            return statement.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The columns of a table as the database itself reports them; an unknown table has none.
     */
    public static List<FieldInfo> getFieldInfo(DBRoute route, String tableName) {
        List<FieldInfo> fields = new ArrayList<>();
        try (Connection connection = connect(route);
             ResultSet columns = connection.getMetaData().getColumns(null, null, tableName.toUpperCase(), null)) {
            while (columns.next()) {
                fields.add(new FieldInfo(columns.getString("COLUMN_NAME"), columns.getInt("COLUMN_SIZE")));
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return fields;
    }

    private static Connection connect(DBRoute route) throws SQLException {
        return DriverManager.getConnection("jdbc:h2:mem:" + route.getRouteKey() + ";DB_CLOSE_DELAY=-1");
    }

    private static PreparedStatement prepare(Connection connection, String sql, Object[] params) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; params != null && i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }
}
