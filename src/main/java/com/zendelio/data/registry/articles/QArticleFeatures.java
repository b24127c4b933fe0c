package com.zendelio.data.registry.articles;

import com.inceptium.core.classtodb.mysql.INQueryView;

/**
 * The features (tags) of each article: one row per ArticlesFeatures line with the tag and note of
 * its FeaturesRegistry entry. Rows are written back to ArticlesFeatures.
 */
public class QArticleFeatures extends INQueryView {

    public String getPersonalSQLQuery() {
        String sql = "select af.* ,\n"
                + "fr.description ,\n"
                + "fr.note ,\n"
                + "fr.description as feature_description \n"
                + "from ArticlesFeatures af \n"
                + "left join FeaturesRegistry fr on\n"
                + "af.id_FeaturesRegistry = fr.id_FeaturesRegistry and fr.record_deleted =false\n"
                + "where af.record_deleted =false";
        return sql;
    }

    public boolean _isRecordUserDependent() {
        return false;
    }
}
