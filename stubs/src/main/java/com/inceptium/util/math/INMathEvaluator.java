/*
 * Stand-in for the framework class INMathEvaluator, written from the app's calls: only the members
 * the app uses. The real framework is not available here.
 *
 * Evaluates a formula with exp4j. Variables stay bound when the expression is set again.
 */
package com.inceptium.util.math;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

public class INMathEvaluator {

    private String expression = "";
    private final Map<String, Double> variables = new LinkedHashMap<>();

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public void addVariable(String name, double value) {
        variables.put(name, value);
    }

    /** The value of the expression, or null when it is empty or cannot be evaluated. */
    public Double getValue() {
        if (expression == null || expression.isBlank()) {
            return null;
        }
        try {
            Expression e = new ExpressionBuilder(expression).variables(variables.keySet()).build();
            e.setVariables(variables);
            return e.evaluate();
        } catch (RuntimeException ex) {
            Logger.getLogger(INMathEvaluator.class.getName()).log(Level.WARNING,
                    "cannot evaluate " + expression + " with " + variables, ex);
            return null;
        }
    }
}
