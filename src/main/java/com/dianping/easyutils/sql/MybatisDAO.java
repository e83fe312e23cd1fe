/*
 * Runs MyBatis statements for one entity type, DataType, over a SqlSessionFactory built by one of
 * three constructors: from a configuration resource, from that resource with a named environment,
 * or in code from a DataSource, type aliases and mapper files. Each operation opens its own
 * session, runs one statement and commits. On any exception it rolls back, logs the message and
 * rethrows, and the session is closed in every case. Overloads that take only an entity build the
 * statement id from its simple class name, so the mapper ids must follow that naming.
 */
package com.dianping.easyutils.sql;

import java.io.InputStream;
import java.io.Reader;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.ibatis.builder.xml.XMLMapperBuilder;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.RowBounds;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.TransactionFactory;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基于iBATIS的底层数据访问封装，对底层数据访问进行统一管理并输出日志
 * 
 * @param <DataType>
 */
public class MybatisDAO<DataType> {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(MybatisDAO.class);

	// iBATIS模板
	private SqlSessionFactory sqlSessionFactory = null;

	/**
	 * Constant names prefix statement ids, so DDL.Insert with a User object gives "InsertUser".
	 */
	enum DDL {
		SelectOne, SelectList, SelectPage, Insert, Update, Delete
	};

	/**
	 * 从数据库配置xml文件构造DAO
	 * 
	 * @param resource
	 * @throws Exception
	 */
	public MybatisDAO(String resource) throws Exception {

		Reader reader = null;

		try {
			// resource is a classpath path read by MyBatis Resources. A missing file throws
			// IOException, which is logged and rethrown.
			reader = Resources.getResourceAsReader(resource);
			SqlSessionFactoryBuilder builder = new SqlSessionFactoryBuilder();
			this.sqlSessionFactory = builder.build(reader);
		} catch (Exception e) {
			LOGGER.error("创建 iBATIS 数据工厂时出现错误!" + e.getMessage());
			throw e;
		}
	}

	/**
	 * 加载指定环境中的DAO
	 * 
	 * @param resource
	 * @param env
	 * @throws Exception
	 */
	public MybatisDAO(String resource, String env) throws Exception {

		Reader reader = null;

		try {
			reader = Resources.getResourceAsReader(resource);
			SqlSessionFactoryBuilder builder = new SqlSessionFactoryBuilder();
			// env picks which environment of the configuration file the factory is built for.
			this.sqlSessionFactory = builder.build(reader, env);
		} catch (Exception e) {
			LOGGER.error("创建 iBATIS 数据工厂时出现错误!" + e.getMessage());
			throw e;
		}
	}

	/**
	 * 构造函数，从映射配置文件构造DAO
	 * 
	 * @param dataSource
	 *            数据源
	 * @param typeAliasMap
	 *            别名表
	 * @param sqlMaps
	 *            映射配置文件路径
	 * @throws Exception
	 */
	public MybatisDAO(DataSource dataSource, Map<String, Class<?>> typeAliasMap,
			String... sqlMaps) throws Exception {

		try {
			TransactionFactory transactionFactory = new JdbcTransactionFactory();
			// The environment id is the data source's string form, and it is the only environment
			// in this configuration.
			Environment environment = new Environment(
					String.valueOf(dataSource), transactionFactory, dataSource);
			Configuration configuration = new Configuration(environment);
			
			// Aliases are registered before any mapper is parsed so the mapper XML can use them. A
			// null typeAliasMap throws NullPointerException, which is logged and rethrown.
			for (String alias : typeAliasMap.keySet()) {
				Class<?> value = typeAliasMap.get(alias);
				configuration.getTypeAliasRegistry().registerAlias(alias, value);
			}
			
			// Each path is read from the classpath and parsed into the shared configuration. With
			// no paths the factory has no mapped statements.
			for (String sqlMap : sqlMaps) {
				InputStream inputStream = Resources
						.getResourceAsStream(sqlMap);
				XMLMapperBuilder xmlMapperBuilder = new XMLMapperBuilder(
						inputStream, configuration,
						sqlMap, null);
				xmlMapperBuilder.parse();
				inputStream.close();
			}
			// The factory is built only after every mapper has been parsed, and any failure above
			// leaves the object unconstructed.
			this.sqlSessionFactory = new SqlSessionFactoryBuilder()
					.build(configuration);
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.error("创建 iBATIS 数据工厂时出现错误!" + e.getMessage());
			throw e;
		}
	}

	/**
	 * 查询单条记录
	 * 
	 * @param sqlId
	 * @param param
	 * @throws Exception
	 */
	public DataType selectOne(String sqlId, Object param) throws Exception {
		// A new session is opened on each call, so no state carries over between operations.
		SqlSession session = sqlSessionFactory.openSession();
		DataType result = null;

		try {
			// MyBatis returns null when no row matches and throws when more than one row does.
			// Commit runs even though this is a read.
			result = session.selectOne(sqlId, param);
			session.commit();
		} catch (Exception e) {
			session.rollback();
			LOGGER.error(e.getMessage());
			throw e;
		} finally {
			session.close();
		}

		return result;
	}

	/**
	 * The id is "SelectOne" plus the simple class name, so a User gives "SelectOneUser". A null
	 * dataObject throws NullPointerException before any session is opened.
	 */
	public DataType selectOne(DataType dataObject) throws Exception {
		return selectOne(DDL.SelectOne + dataObject.getClass().getSimpleName(),
				dataObject);
	}

	public DataType selectOne(String sqlId) throws Exception {
		return this.selectOne(sqlId, null);
	}

	public List<DataType> selectList(String sqlId, Object param,
			RowBounds rowBounds) throws Exception {
		SqlSession session = sqlSessionFactory.openSession();
		List<DataType> list = null;
		try {
			// rowBounds limits which rows are returned. The shorter overloads pass
			// RowBounds.DEFAULT, which sets no offset or limit.
			list = session.selectList(sqlId, param, rowBounds);
			session.commit();
		} catch (Exception e) {
			session.rollback();
			LOGGER.error(e.getMessage());
			throw e;
		} finally {
			session.close();
		}
		return list;
	}

	public List<DataType> selectList(String sqlId, Object param)
			throws Exception {
		return this.selectList(sqlId, param, RowBounds.DEFAULT);
	}

	public List<DataType> selectList(String sqlId) throws Exception {
		return this.selectList(sqlId, null);
	}

	/**
	 * Uses "Select" + class name + "List" instead of a DDL constant, so a User gives
	 * "SelectUserList".
	 */
	public List<DataType> selectList(DataType dataObject) throws Exception {
		return this.selectList("Select"
				+ dataObject.getClass().getSimpleName() + "List", dataObject);
	}

	/**
	 * key names the property of each result whose value becomes that result's map key.
	 */
	public <K, V> Map<K, V> selectMap(String sqlId, Object param, String key,
			RowBounds rowBounds) throws Exception {
		SqlSession session = sqlSessionFactory.openSession();
		Map<K, V> map = null;
		try {
			map = session.selectMap(sqlId, param, key, rowBounds);
			session.commit();
		} catch (Exception e) {
			session.rollback();
			LOGGER.error(e.getMessage());
			throw e;
		} finally {
			session.close();
		}
		return map;
	}

	public <K, V> Map<K, V> selectMap(String sqlId, Object param, String key)
			throws Exception {
		return this.selectMap(sqlId, param, key, RowBounds.DEFAULT);
	}

	public <K, V> Map<K, V> selectMap(String sqlId, String key)
			throws Exception {
		return this.selectMap(sqlId, null, key, RowBounds.DEFAULT);
	}

	/**
	 * Returns the row count MyBatis reports for the statement. A null obj runs the statement with
	 * no parameter.
	 */
	public int insert(String sqlId, DataType obj) throws Exception {
		int i = 0;
		SqlSession session = sqlSessionFactory.openSession();

		try {
			i = session.insert(sqlId, obj);
			session.commit();
		} catch (Exception e) {
			session.rollback();
			LOGGER.error(e.getMessage());
			throw e;
		} finally {
			session.close();
		}

		return i;
	}

	public int insert(String sqlId) throws Exception {
		return this.insert(sqlId, null);
	}

	/**
	 * The id is "Insert" plus the simple class name, so a User gives "InsertUser".
	 */
	public int insert(DataType dataObject) throws Exception {
		return this.insert(DDL.Insert + dataObject.getClass().getSimpleName(),
				dataObject);
	}

	public int update(String sqlId, DataType obj) throws Exception {
		int i = 0;
		SqlSession session = sqlSessionFactory.openSession();

		try {
			i = session.update(sqlId, obj);
			session.commit();
		} catch (Exception e) {
			session.rollback();
			LOGGER.error(e.getMessage());
			throw e;
		} finally {
			session.close();
		}

		return i;
	}

	public int update(String sqlId) throws Exception {
		return this.update(sqlId, null);
	}

	/**
	 * The id is "Update" plus the simple class name, so a User gives "UpdateUser".
	 */
	public int update(DataType dataObject) throws Exception {
		return this.update(DDL.Update + dataObject.getClass().getSimpleName(),
				dataObject);
	}

	/**
	 * Follows the same session steps as insert and returns the number of rows deleted.
	 */
	public int delete(String sqlId, DataType obj) throws Exception {
		SqlSession session = sqlSessionFactory.openSession();
		int count = 0;

		try {
			count = session.delete(sqlId, obj);
			session.commit();
		} catch (Exception e) {
			session.rollback();
			LOGGER.error(e.getMessage());
			throw e;
		} finally {
			session.close();
		}

		return count;
	}

	/**
	 * The id is "Delete" plus the simple class name, so a User gives "DeleteUser".
	 */
	public int delete(DataType dataObject) throws Exception {
		return this.delete(DDL.Delete + dataObject.getClass().getSimpleName(),
				dataObject);
	}

	public int delete(String sqlId) throws Exception {
		return this.delete(sqlId, null);
	}
}
