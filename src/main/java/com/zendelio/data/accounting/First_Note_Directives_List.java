/*
 * Stores one formula row of a directive: an expression, the variable name its result is published
 * under, an account path and description, the movement side, and whether the person's sub-account
 * is used. Each instance carries its own math evaluator. Callers add variables with
 * _addVariableAtCalculator, then call _TotFormula to evaluate the expression.
 */
package com.zendelio.data.accounting;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.util.math.INMathEvaluator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class First_Note_Directives_List extends INBaseRecord {

    public First_Note_Directives_List() {
    }
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    public String id_First_Note_Directives_List = "";
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_First_Note_Directives = "";
    @INAnnClass(save = "1", type = 2, size = 2048, json_Include = "1")
    public String descriptionCode = "";
    @INAnnClass(save = "1", type = 2, size = 2048, json_Include = "1")
    public String expression = "";
    @INAnnClass(save = "1", type = 2, size = 2048, json_Include = "1")
    private String full_Path_Code = "";
    @INAnnClass(save = "1", type = 2, size = 2048, json_Include = "1")
    private String moviment_Type = "";
    @INAnnClass(save = "1", type = 5, json_Include = "1")
    private boolean askSubAccount = false;
        /**
         * Names the variable under which createFirstNoteList publishes this row's result to the
         * rows after it.
         */
        @INAnnClass(save = "1", type = 2, size = 2048, json_Include = "1")
    private String variables = "";
    
    /**
     * Has no annotation, so unlike the fields above it is neither saved nor put into JSON. Each
     * row object has its own evaluator.
     */
    private INMathEvaluator calculator = new INMathEvaluator();

    /**
     * Evaluates the expression with the variables added so far, counting a null result as 0. The
     * value passes through double, so 22 comes back as the BigDecimal 22.0.
     */
    public BigDecimal _TotFormula() {
        calculator.setExpression(expression);

        return BigDecimal.valueOf(
                (this.calculator.getValue() == null ? 0 : this.calculator.getValue().doubleValue())
        );
    }
    
    
    
    /**
     * Sets the expression first, then registers the variable by its double value. A null val would
     * throw.
     */
    public void _addVariableAtCalculator(String variable, BigDecimal val) {
        calculator.setExpression(expression);

            calculator.addVariable(variable, val.doubleValue());
       
    }
    
    
    public String getId_First_Note_Directives() {
        return id_First_Note_Directives;
    }

    public void setId_First_Note_Directives(String id_First_Note_Directives) {
        this.id_First_Note_Directives = id_First_Note_Directives;
    }

    public String getId_First_Note_Directives_List() {
        return id_First_Note_Directives_List;
    }

    public void setId_First_Note_Directives_List(String id_First_Note_Directives_List) {
        this.id_First_Note_Directives_List = id_First_Note_Directives_List;
    }

    public String getDescriptionCode() {
        return descriptionCode;
    }

    public void setDescriptionCode(String descriptionCode) {
        this.descriptionCode = descriptionCode;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getFull_Path_Code() {
        return full_Path_Code;
    }

    public void setFull_Path_Code(String full_Path_Code) {
        this.full_Path_Code = full_Path_Code;
    }

    public String getMoviment_Type() {
        return moviment_Type;
    }

    public void setMoviment_Type(String moviment_Type) {
        this.moviment_Type = moviment_Type;
    }

    public boolean isAskSubAccount() {
        return askSubAccount;
    }

    public void setAskSubAccount(boolean askSubAccount) {
        this.askSubAccount = askSubAccount;
    }

    public String getVariables() {
        return variables;
    }

    public void setVariables(String variables) {
        this.variables = variables;
    }
    
    @Override
    public List<Class> _getClassDependentTable() {
        List<Class> lista = new ArrayList<Class>();
        lista.add(First_Note_Directives.class);
       return lista;
    }
}
