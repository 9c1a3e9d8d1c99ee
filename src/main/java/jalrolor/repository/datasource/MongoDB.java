package jalrolor.repository.datasource;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;

import jalrolor.repository.Asset;
import jalrolor.repository.AssetLocationNotFoundException;
import jalrolor.repository.impl.AbstractAsset;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MongoDB {
  
	private DB database;
	private String host;
	private int port;
	private String databasename;
	/**
	 * This is a 12-hour clock with an AM/PM marker, so values look like "2015-03-04 02:05:09 PM".
	 * All stored dates are text in this format and are built from cvtToGmt.
	 */
	private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat ("yyyy-MM-dd hh:mm:ss aa"); 
	private static final Logger logger = LogManager.getRootLogger();
	
	public MongoDB() {
		this.connect(null);
	}

	public MongoDB(ServerInfo si) {
		this.connect(si);
	}	
	
	public String getHost() {
		return host;
	}
	
	public int getPort() {
		return port;
	}
	
	public String getDatabasename() {
		return databasename;
	}	

	private void connect(ServerInfo si) {
		MongoClient mongoClient;
		try {
			if (si == null){
				si = new ServerInfo();
				Properties prop = getProperties();
				if (prop != null){
					// String.valueOf turns a missing key into the text "null".
					si.setHost(String.valueOf(prop.get("mongodb.host")));
					si.setUser(String.valueOf(prop.get("mongodb.user")));
					si.setPassword(String.valueOf(prop.get("mongodb.password")));
					si.setPort(Integer.parseInt(String.valueOf(prop.get("mongodb.port"))));
					si.setDatabaseName(String.valueOf(prop.get("mongodb.databasename")));
				}
			}
			host = si.getHost();
			String user = si.getUser();
			String password = si.getPassword();
			port = si.getPort();
			databasename = si.getDatabaseName();
			// This is a MONGODB-CR credential checked against the target database itself.
			MongoCredential credential = MongoCredential.createMongoCRCredential(user, databasename, password.toCharArray());
			mongoClient = new MongoClient(new ServerAddress(host , port), Arrays.asList(credential));
			this.database = mongoClient.getDB( databasename );
		} catch (UnknownHostException ex) {
			logger.error("	 > Can't connect to the Mongo DB database", ex);
		}
	}	
	
	/**
	 * Reads "mongodb.properties" from the working directory first, then from the classpath
	 * relative to this class's package. A stream with nothing available counts as missing. If
	 * neither source is found, an empty Properties is returned.
	 */
	private Properties getProperties() {
		InputStream	is = null;
		Properties prop = new Properties();
		try {
			is = new BufferedInputStream(new FileInputStream("mongodb.properties"));
		} catch (FileNotFoundException e) {
		}
		try {
			// fall back to the classpath resource when no local file is readable
			if (is == null || is.available() <= 0){
				if (is != null){
					is.close();
				}
				is = getClass().getResourceAsStream("mongodb.properties");
			}
			if (is != null && is.available() > 0){
				prop.load(is);
			}
		} catch (IOException ex) {
			logger.error("	 > Can't load property file mongodb.properties", ex);
		} finally {
			if (is != null){
				try {
					is.close();
				} catch (IOException ex) {
					logger.error("	 > Can't close the resource mongodb.properties", ex);
				}
			}
		}		
		return prop;
	}
	
	/**
	 * This method list all the assets found for the given location.
	 *
	 * @return  the assets as strings
	 */
	public List<String> list(String table) throws IllegalArgumentException{
		List<String> result = new ArrayList<String>();
		if (table == null || table.isEmpty()){
			throw new IllegalArgumentException();
		}
		DBCollection dBCollection = this.database.getCollection(table);
		DBCursor cursor = dBCollection.find();
		while (cursor.hasNext()) {
			DBObject dBObject = cursor.next();
			// Each document is returned as the driver's toString() text.
			result.add(dBObject.toString());
		}
		return result;
	}
	  
	/**
	 * This function returns the asset corresponding to a given uuid.
	 *
	 * @param uuid the unique identifier
	 * @return the first matching asset as a string, or an empty string if none is found
	 */
	public String get(String table, String uuid) throws IllegalArgumentException, AssetLocationNotFoundException{
		HashMap<String, String>	map = new HashMap<String, String>();
		map.put("uniqueId", uuid);
		List<String> list = search(table, map);
		return ((list != null && list.size() > 0) ? list.get(0) : "");
	}
	
	public List<String> search(String table, HashMap<String, String> queryValues) throws IllegalArgumentException, AssetLocationNotFoundException{
		List<String> result = new ArrayList<String>();
		if (table == null || table.isEmpty()){
			throw new IllegalArgumentException();
		}
		DBCollection dBCollection = this.database.getCollection(table);
		if (dBCollection == null){
			throw new AssetLocationNotFoundException();
		}
		BasicDBObject searchQuery = new BasicDBObject();
		// Every pair must match exactly. An empty map matches every document.
		for (Map.Entry<String, String> entry : queryValues.entrySet()) {
			searchQuery.put(entry.getKey(), entry.getValue());
		}
		DBCursor cursor = dBCollection.find(searchQuery);
		while (cursor.hasNext()) {
			DBObject dBObject = cursor.next();
			result.add(dBObject.toString());
		}
		return result;
	}
	
	public List<String> search(String table, String operator, String values) throws IllegalArgumentException, AssetLocationNotFoundException{
		List<String> result = new ArrayList<String>();
		if (table == null || table.isEmpty()){
			throw new IllegalArgumentException();
		}
		DBCollection dBCollection = this.database.getCollection(table);
		if (dBCollection == null){
			throw new AssetLocationNotFoundException();
		}
		ArrayList<String>	valueList = new ArrayList<String>();
		// The values are split on commas and each one is trimmed, so "a, b" gives ["a", "b"].
		// StringTokenizer skips empty tokens between adjacent commas.
		if (values.contains(",")){
			StringTokenizer stringTokenizer = new StringTokenizer(values, ",");
			while(stringTokenizer.hasMoreTokens()){
				String val = stringTokenizer.nextToken();
				valueList.add(val.trim());
			}
		} else {
			valueList.add(values.trim());
		}
		// assets whose uniqueId matches the given list under the operator, such as "$nin"
		BasicDBObject searchQuery = new BasicDBObject("uniqueId", 
				new BasicDBObject(operator, valueList.toArray()));
		DBCursor cursor = dBCollection.find(searchQuery);
		while (cursor.hasNext()) {
			DBObject dBObject = cursor.next();
			result.add(dBObject.toString());
		}
		return result;
	}
	
	/**
	 * Save the asset in the database
	 *
	 * @param  asset  the input asset
	 * @return  the stored asset as a string
	 */
	public String create(String table, Asset asset) throws IllegalArgumentException, AssetLocationNotFoundException {
		try {
			if (asset == null || table == null || table.isEmpty()){
				throw new IllegalArgumentException();
			}
			DBCollection dBCollection = this.database.getCollection(table);
			if (dBCollection == null){
				throw new AssetLocationNotFoundException();
			}
			// Creation and modification dates get the same instant.
			Date noTZDate = cvtToGmt(new Date());
			((AbstractAsset)asset).setCreationDate(simpleDateFormat.format(noTZDate));
			((AbstractAsset)asset).setLastModificationDate(simpleDateFormat.format(noTZDate));
			BasicDBObject basicDBObject = new BasicDBObject();
			// getMethods() includes public inherited methods, which is why getClass() shows up and
			// is skipped below.
			for (Method method : asset.getClass().getMethods()) {
				if ((method.getName().startsWith("get") ||
						method.getName().startsWith("is")) &&
						method.isVarArgs() == false &&
						method.getReturnType() != void.class) {
					// Only the "get" or "is" prefix is removed, and the first letter is then
					// lowered. For example, "getUniqueId" becomes "uniqueId" and "isActive" becomes
					// "active".
					String field = method.getName().replaceFirst("^(get|is)", "");
					field = Character.toLowerCase(field.charAt(0)) + field.substring(1);
					// getClass() is not stored
					if (!field.equals("class")){
						Object value = method.invoke(asset);
						if (value != null){
							// Values are stored as their toString() text, so queries must compare
							// against strings. Null values are left out, so under $set a null
							// getter leaves the existing field unchanged.
							value = value.toString();
							basicDBObject.put(field, value);
						}
					}
				} 
			}
			dBCollection.insert( basicDBObject );
		} catch (SecurityException | IllegalAccessException | InvocationTargetException ex) {
			logger.error("	 > Can't insert the asset into the mongoDB", ex);
		}
		// Reads the asset back by uniqueId. If several documents share the id, only the first is
		// returned; if none is found, the result is "".
		return get(table, asset.getUniqueId());
	}

	/**
	 * Save a batch of asset in the database
	 *
	 * @param  assets  input list of assets
	 * @return  the stored assets matching the last uniqueId of the batch
	 */	
	public List<String> insertBatch(String table, List<? extends Asset> assets) throws IllegalArgumentException, AssetLocationNotFoundException {
		HashMap<String, String> ids = new HashMap<String, String>();
		try {
			if (assets == null || assets.isEmpty() || table == null || table.isEmpty()){
				throw new IllegalArgumentException();
			}
			DBCollection dBCollection = this.database.getCollection(table);
			if (dBCollection == null){
				throw new AssetLocationNotFoundException();
			}
			List<DBObject> documents = new ArrayList<DBObject>();
			for (Asset asset : assets){
				Date noTZDate = cvtToGmt(new Date());
				((AbstractAsset)asset).setCreationDate(simpleDateFormat.format(noTZDate));
				((AbstractAsset)asset).setLastModificationDate(simpleDateFormat.format(noTZDate));
				// The same key is overwritten on each pass, so only the last asset's uniqueId is
				// kept for the search that builds the return value.
				ids.put("uniqueId", asset.getUniqueId());
				DBObject document = new BasicDBObject();
				for (Method method : asset.getClass().getMethods()) {
					if ((method.getName().startsWith("get") ||
							method.getName().startsWith("is")) &&
							method.isVarArgs() == false &&
							method.getReturnType() != void.class) {
						String field = method.getName().replaceFirst("^(get|is)", "");
						field = Character.toLowerCase(field.charAt(0)) + field.substring(1);
						// getClass() is not stored
						if (!field.equals("class")){
							Object value = method.invoke(asset);
							if (value != null){
								value = value.toString();
								document.put(field, value);
							}
						}
					} 
				}
				documents.add(document);
			}
			dBCollection.insert( documents );
		} catch (SecurityException | IllegalAccessException | InvocationTargetException ex) {
			logger.error("	 > Can't insert the asset into the mongoDB", ex);
		}
		return search(table, ids);
	}	
	
	/**
	 * Update an asset in the database
	 *
	 * @param  asset  the input asset
	 * @return  the stored asset as a string
	 */
	public String update(String table, Asset asset) throws IllegalArgumentException, AssetLocationNotFoundException{
		try {
			if (asset == null || table == null || table.isEmpty()){
				throw new IllegalArgumentException();
			}
			DBCollection dBCollection = this.database.getCollection(table);
			if (dBCollection == null){
				throw new AssetLocationNotFoundException();
			}
			Date noTZDate = cvtToGmt(new Date());
			((AbstractAsset)asset).setLastModificationDate(simpleDateFormat.format(noTZDate));
			BasicDBObject searchQuery = new BasicDBObject();
			searchQuery.put("uniqueId", asset.getUniqueId());
			BasicDBObject updateValues = new BasicDBObject();
			for (Method method : asset.getClass().getMethods()) {
				if ((method.getName().startsWith("get") ||
						method.getName().startsWith("is")) &&
						method.isVarArgs() == false &&
						method.getReturnType() != void.class) {
					String field = method.getName().replaceFirst("^(get|is)", "");
					field = Character.toLowerCase(field.charAt(0)) + field.substring(1);
					// getClass() is not stored
					if (!field.equals("class")){
						Object value = method.invoke(asset);
						if (value != null){
							value = value.toString();
							updateValues.put(field, value);
						}
					}
				} 
			}
			BasicDBObject updateObj = new BasicDBObject();
			updateObj.put("$set", updateValues);
			// Without upsert, this changes at most the first matching document, and nothing
			// happens if no document matches.
			dBCollection.update(searchQuery, updateObj);
		} catch (SecurityException | IllegalAccessException | InvocationTargetException ex) {
			logger.error("	 > Can't update or insert the asset into the mongoDB", ex);
		}
		return get(table, asset.getUniqueId());
	}

	/**
	 * Update or insert an asset in the database
	 *
	 * @param  asset  the input asset
	 * @return  the stored asset as a string
	 */
	public String updateInsert(String table, Asset asset) throws IllegalArgumentException, AssetLocationNotFoundException{
		try {
			if (asset == null || table == null || table.isEmpty()){
				throw new IllegalArgumentException();
			}
			DBCollection dBCollection = this.database.getCollection(table);
			if (dBCollection == null){
				throw new AssetLocationNotFoundException();
			}
			Date noTZDate = cvtToGmt(new Date());
			((AbstractAsset)asset).setLastModificationDate(simpleDateFormat.format(noTZDate));
			BasicDBObject searchQuery = new BasicDBObject();
			searchQuery.put("uniqueId", asset.getUniqueId());
			BasicDBObject updateValues = new BasicDBObject();
			for (Method method : asset.getClass().getMethods()) {
				if ((method.getName().startsWith("get") ||
						method.getName().startsWith("is")) &&
						method.isVarArgs() == false &&
						method.getReturnType() != void.class) {
					String field = method.getName().replaceFirst("^(get|is)", "");
					field = Character.toLowerCase(field.charAt(0)) + field.substring(1);
					// getClass() is not stored
					if (!field.equals("class")){
						Object value = method.invoke(asset);
						if (value != null){
							value = value.toString();
							updateValues.put(field, value);
						}
					}
				} 
			}
			BasicDBObject updateObj = new BasicDBObject();
			updateObj.put("$set", updateValues);
			// Upsert inserts a new document when no uniqueId matches. creationDate is not set on
			// this path, so it is stored only if the asset already has one.
			dBCollection.update(searchQuery, updateObj, true, false);
		} catch (SecurityException | IllegalAccessException | InvocationTargetException ex) {
			logger.error("	 > Can't insert the asset into the mongoDB", ex);
		}
		return get(table, asset.getUniqueId());
	}	
	
	/**
	 * Update or insert a batch of assets in the database
	 *
	 * @param  assets  the assets to update or insert
	 * @return  the stored asset matching the last uniqueId of the batch, as a string
	 */
	public String updateInsert(String table, ArrayList<? extends Asset> assets) throws IllegalArgumentException, AssetLocationNotFoundException{	//NOSONAR
		String uniqueId = "";
		try {
			if (assets == null || assets.isEmpty() || table == null || table.isEmpty()){
				throw new IllegalArgumentException();
			}
			DBCollection dBCollection = this.database.getCollection(table);
			if (dBCollection == null){
				throw new AssetLocationNotFoundException();
			}
			// Each asset is upserted with its own query and values, in the same order as the input.
			for (Asset asset : assets){
				Date noTZDate = cvtToGmt(new Date());
				((AbstractAsset)asset).setLastModificationDate(simpleDateFormat.format(noTZDate));
				uniqueId = asset.getUniqueId();
				BasicDBObject searchQuery = new BasicDBObject();
				searchQuery.put("uniqueId", uniqueId);
				BasicDBObject updateValues = new BasicDBObject();
				for (Method method : asset.getClass().getMethods()) {
					if ((method.getName().startsWith("get") ||
							method.getName().startsWith("is")) &&
							method.isVarArgs() == false &&
							method.getReturnType() != void.class) {
						String field = method.getName().replaceFirst("^(get|is)", "");
						field = Character.toLowerCase(field.charAt(0)) + field.substring(1);
						// getClass() is not stored
						if (!field.equals("class")){
							Object value = method.invoke(asset);
							if (value != null){
								value = value.toString();
								updateValues.put(field, value);
							}
						}
					} 
				}
				BasicDBObject updateObj = new BasicDBObject("$set", updateValues);
				dBCollection.update(searchQuery, updateObj, true, false);
			}
		} catch (SecurityException | IllegalAccessException | InvocationTargetException ex) {
			logger.error("	 > Can't insert the asset into the mongoDB", ex);
		}
		// Reads back the last asset of the batch, as insertBatch does; "" when none was written.
		return get(table, uniqueId);
	}
	
	/**
	 * Delete all the assets of a table in the database
	 *
	 * @param  table  the input table
	 * @return  true if the table is empty afterwards
	 */
	public boolean deleteAll(String table) throws IllegalArgumentException, AssetLocationNotFoundException {
		if (table == null || table.isEmpty()){
			throw new IllegalArgumentException();
		}
		DBCollection dBCollection = this.database.getCollection(table);
		if (dBCollection == null){
			throw new AssetLocationNotFoundException();
		}
		// An empty query matches every document in the collection.
		BasicDBObject searchQuery = new BasicDBObject();
		dBCollection.remove(searchQuery);
		// Returns true only if a full re-read finds no documents.
		return list(table).isEmpty();
	}
	
	/**
	 * Delete an asset in the database
	 *
	 * @param  table  the input table
	 * @param  queryValues  the input list of couple field values
	 * @return  true if nothing matching the query values is left in the mongoDB collection
	 */
	public boolean delete(String table, HashMap<String, String> queryValues) throws IllegalArgumentException, AssetLocationNotFoundException {
		if (queryValues == null || queryValues.isEmpty() || table == null || table.isEmpty()){
			throw new IllegalArgumentException();
		}
		DBCollection dBCollection = this.database.getCollection(table);
		if (dBCollection == null){
			throw new AssetLocationNotFoundException();
		}
		BasicDBObject searchQuery = new BasicDBObject();
		for (Map.Entry<String, String> entry : queryValues.entrySet()) {
			searchQuery.put(entry.getKey(), entry.getValue());
		}
		dBCollection.remove(searchQuery);
		// Returns true when nothing matching the same pairs remains.
		return search(table, queryValues).isEmpty();
	}	
	
	/**
	 * Returns a Date shifted back by the default zone's raw offset, and by its DST saving when
	 * that applies, so that formatting it in the local zone shows GMT wall-clock time. For
	 * example, in a zone at GMT+1 with one hour of DST in summer, a local 14:00 becomes a Date
	 * that formats locally as 12:00.
	 */
	private static Date cvtToGmt(Date date ) {
		TimeZone tz = TimeZone.getDefault();
		Date ret = new Date( date.getTime() - tz.getRawOffset() );
	    // if we are now in DST, back off by the delta.  Note that we are checking the GMT date, this is the KEY.
	    if ( tz.inDaylightTime( ret )) {
	      Date dstDate = new Date( ret.getTime() - tz.getDSTSavings() );
	      // check to make sure we have not crossed back into standard time
	      // this happens when we are on the cusp of DST (7pm the day before the change for PDT)
	      if ( tz.inDaylightTime( dstDate )) {
	        ret = dstDate;
	      }
	    }
	    return ret;
	}
	
}
