/*
 * Pairs each article with its category by joining ArticlesRegistry to ArticlesCategory on the
 * category path code. The four annotated fields share their names with column aliases in that
 * query.
 */
package com.zendelio.data.registry.articles;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.mysql.INQueryView;

public class QArticlesRegistry   extends INQueryView{

    @INAnnClass(save="1",type=2,json_Include="1",search_Include = true)
    private String articlesBaseCode = "";

    @INAnnClass(save="1",type=2,json_Include="1",search_Include = true)
    private String ArticleDescription = "";

    @INAnnClass(save="1",type=2,json_Include="1",search_Include = true)
    private String PathDescription = "";

    @INAnnClass(save="1",type=2,json_Include="1",search_Include = true)
    private String productDerivation = "";

    public QArticlesRegistry()
    {
    }

    public String getPersonalSQLQuery() {
        // The record_deleted tests sit in the left-join condition, not in a WHERE clause. Deleted
        // articles and articles without a matching category therefore still appear, with null
        // category columns, and each row carries the article's own record_deleted value.
        String q="select\n" +
                " a2.id_ArticlesRegistry AS id_ArticlesRegistry,\n" +
                "    a2.articlesBaseCode AS articlesBaseCode,\n" +
                "    a2.description AS ArticleDescription,\n" +
                "    a2.articlesCategoryCode AS articlesCategoryCode,\n" +
                "    a.description AS CategoryDescription,\n" +
                "    a.categoryFullPathDescription AS PathDescription,\n" +
                "    a.exposeOnWeb AS exposeOnWeb,\n" +
                "    a2.assembledProduct,\n" +
                "    a2.basicMaterial,\n" +
                "    a2.productDerivation,\n" +
                "     a2.record_deleted AS record_deleted\n" +
                "from\n" +
                "    (ArticlesRegistry a2 \n" +
                "left join ArticlesCategory a on\n" +
                "    ((a.categoryFullPathCode = a2.articlesCategoryCode) and " +
                "a.record_deleted =FALSE and a2.record_deleted =FALSE ))";

        return q;
    }
}
