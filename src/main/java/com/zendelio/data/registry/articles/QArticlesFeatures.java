/*
 * Builds the SQL that lists each non-deleted article with its live feature ids and any 'FOTO' link
 * URL.
 */
package com.zendelio.data.registry.articles;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QArticlesFeatures extends INQueryView
{

public QArticlesFeatures() {
	super();
}
@Override
public String getPersonalSQLQuery() {
	
	StringBuilder sb=new StringBuilder();
	
	sb.append("Select ar.* ,\n");
	sb.append("afu.id_FeaturesRegistry ,\n");
	sb.append("afu.record_deleted ,\n");
	sb.append("rlink.urlLink\n");
	sb.append("from (ArticlesRegistry ar \n");
	sb.append("left join ArticlesFeatures afu on\n");
	// The deleted flag is tested in the join, not in WHERE, so articles without features still
	// appear with null feature columns, one row per feature.
	sb.append("(ar.id_ArticlesRegistry = afu.id_ArticlesRegistry)  and afu.record_deleted =false\n");
	sb.append("left join ArticlesRelativeLink rlink  on\n");
	// Several 'FOTO' links multiply rows the same way.
	sb.append("ar.id_ArticlesRegistry = rlink.id_ArticlesRegistry  and rlink.record_deleted =false and rlink.linkType='FOTO'\n");
	sb.append(")\nwhere ar.record_deleted =false");
	
	String sql=sb.toString();
	return sql;
}
}
