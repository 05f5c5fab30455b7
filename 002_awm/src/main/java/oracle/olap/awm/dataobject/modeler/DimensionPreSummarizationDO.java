/*
 * Holds how one dimension of an aggregation is summarized: which hierarchies and levels are
 * selected, or a member expression, plus the operator, the weighting measure and the calculation
 * order. readAggregationDetails fills this state once from an aggregate's definition;
 * autoSelectLevel, selectLevel and setExpression let callers change it. The UI operator mirrors
 * the model operator. Choosing "NOAGG" clears every level selection. init() resets the read guard,
 * the expression flag and the physical order.
 */
package oracle.olap.awm.dataobject.modeler;

import java.util.Vector;

import oracle.AWXML.AggregationArgument;
import oracle.AWXML.AggregationDefinition;
import oracle.AWXML.AggregationHierarchySpecification;
import oracle.AWXML.AggregationOperator;
import oracle.AWXML.ConfigurationParameters;
import oracle.AWXML.Dimension;
import oracle.AWXML.DimensionMemberExpression;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.Level;
import oracle.AWXML.Parameter;
import oracle.AWXML.PreComputeClause;

/**
 * DimensionPreSummarizationDO 
 */
public class DimensionPreSummarizationDO extends DimensionDO {
    public DimensionPreSummarizationDO(Dimension dim) {super(dim);}
    /**
     * Wraps the same model dimension as the given DimensionDO, not the DimensionDO itself.
     */
    public DimensionPreSummarizationDO(DimensionDO dimDO) {
        super(dimDO.getModelObject());
    }
    /**
     * setPhysicalOrder
     */
    public void setPhysicalOrder(int order) {
        m_order = order;
    }
    /**
     * getPhysicalOrder
     */
    public int getPhysicalOrder() {return m_order;}    
    /**
     * get expression
     */
    public String getExpression() {return "";}
    /**
     * selectLevelDO
     */
    public void selectLevelDO(LevelDO ldo) {
        selectLevel(ldo.getModelObject());
    }
    /**
     * selectLevel
     */
    public void selectLevel(Level l) {
        m_isExpression = false;
        for(LevelDO ldo: (Vector<LevelDO>)getLevelDOVector()) {
            if(ldo.equals(l)) {
                ldo.setSelected(true);
                break;
            }
        }
    }
    /**
     * auto select
     */
    public void autoSelectLevel() {
        // select every other level, or only the last level of a time dimension.
        for(HierarchyDO hdo: (Vector<HierarchyDO>)getHierarchyDOVector()) {
            int num =0;
            if(hdo.getHierarchyLevelDOVector().size()%2 == 1 && !isTime()) {
                num = 1;
            }
            for(HierarchyLevelDO hldo: (Vector<HierarchyLevelDO>)hdo.getHierarchyLevelDOVector()) {
                if(num%2 == 1 && !isTime()) {
                    selectLevelDO(hldo.getLevelDO());
                }
                if(isTime()&&num == hdo.getHierarchyLevelDOVector().size()-1) {
                   selectLevelDO(hldo.getLevelDO());
                }
                num++;
            }
        }
    }
    /**
     * setExpression
     */
    public void setExpression(String expression) {
        m_isExpression = true;
        m_expression = expression;
    }
    /**
     * is expression
     */
    public boolean isExpression() {return m_isExpression;}
    /**
     * selectHierarchy
     */
    public void selectHierarchy(Hierarchy h) {
        // a null hierarchy selects all.
        for(HierarchyDO hdo: (Vector<HierarchyDO>)getHierarchyDOVector()) {
            if(h == null) {
                hdo.setSelected(true);
            }
            if((h != null) && hdo.equals(h)) {
                hdo.setSelected(true);
            }
        }
    }
    /**
     * selectAll
     */
    public void selectAllHierarchy(boolean s) {
        setSelected(true);
        for(HierarchyDO hdo: (Vector<HierarchyDO>)getHierarchyDOVector()) {
            hdo.setSelected(true);
        }
    }
    /**
     * setUIOperator
     */
    public void setUIOperator(String op) {
        m_uiOperator = op;
        if(isUIOperatorNoAgg()) {
            // no aggregation: deselect all levels.
            for(LevelDO ldo: (Vector<LevelDO>)getLevelDOVector()) {
                ldo.setSelected(false);
            }
        }
    }
    /**
     * getUIOperator
     */
    public String getUIOperator() {return m_uiOperator;}
    /**
     * isUIOperatorNoAgg
     */
    public boolean isUIOperatorNoAgg() {
        if(m_uiOperator != null && m_uiOperator.equalsIgnoreCase("NOAGG")) return true;
        return false;
    }    
    /**
     * setOperator
     */
    public void setOperator(String op) {
        m_operator = op;
        m_uiOperator = m_operator;
    }
    /**
     * getDimension
     */    
    public Dimension getDimension() {return (Dimension) getBaseObject();}
    /**
     * getOperator
     */
    public String getOperator() {return m_operator;}
    /**
     * isWeightedOperator
     */
    public boolean isWeightedOperator() {return AggregateDO.isWeightedOperator(m_operator);}
    /**
     * setMeasureId
     */
    public void setMeasureId(String m) {m_measureId = m;}
    /**
     * getMeasureId
     */
    public String getMeasureId() {return m_measureId;}
    /**
     * setAggregationOrder
     */    
    public void setAggregationOrder(int order) {m_aggOrder = order;}
    /**
     * getAggregationOrder
     */
    public int getAggregationOrder() {return m_aggOrder;}
    /**
     * init
     */
    public void init() {
       super.init();
        m_isExpression = false; 
        m_order = -1;
        m_readAgg = false;
    }
    /**
     * setReadAgg
     */
    public void setReadAgg(boolean r) {m_readAgg = r;}
    /**
     * is readAgg
     */
    public boolean isReadAgg() {return m_readAgg;}
    /**
     * read aggregation details
     */
    public void readAggregationDetails(AggregateDO aDO) {
        // read details from the model
        if(isReadAgg()) return;
        // The guard is set before reading, so a second call returns at once even if no
        // specification matched this dimension.
        setReadAgg(true);
        AggregationDefinition aggDef = aDO.getAggregationDefinition();
        // read the details.
        for(Object obj :aggDef.getCalculationSpecification()) {
            if(obj instanceof AggregationHierarchySpecification) {
                AggregationHierarchySpecification ahs = (AggregationHierarchySpecification) obj;
                // check if this is the correct Dimension
                if(!equals(ahs.getDimension())) continue;
                // Prior selections are cleared before the definition's hierarchies and levels are
                // applied.
                setSelectedAll(false);
                // select the hierarchies
                if(ahs.getHierarchy() != null && ahs.getHierarchy().size()>0) {
                    for(Hierarchy h: (Vector<Hierarchy>)ahs.getHierarchy()) {
                        selectHierarchy(h);
                    }
                }
                else {
                      // select top level.
                      setSelected(true);
                      selectAllHierarchy(true);
                }
                // set the order
                m_aggOrder = ahs.getCalculationOrder();    
                // set the operator and weight
                AggregationOperator ao = ahs.getAggregationOperator();
                // With no operator in the definition the operator defaults to "SUM".
                String op = "SUM";
                if(ao != null) {op = ao.getOpcode();}
                m_operator = op;
                // For weighted operators the weighting measure id comes from the "WEIGHTBY"
                // configuration parameter; if there are several, the last one wins.
                if(isWeightedOperator()) {
                    AggregationArgument arg = ahs.getAggregationArgument();
                    if(arg instanceof ConfigurationParameters) {
                        for(Parameter param: (Vector<Parameter>) ((ConfigurationParameters)arg).getParameters()) {
                            if(param.getKeyWord().equals("WEIGHTBY")) setMeasureId(param.getValue());
                        }
                    }
                }
                // set the levels.
                PreComputeClause pcc = ahs.getPreComputeClause();
                // Each member entry either selects its level or sets an expression, and each call
                // resets the expression flag, so the last entry decides whether the dimension
                // reads as expression or levels.
                if(pcc != null && pcc.getDimensionMemberExpressions() != null) {
                   for(Object obj_sel: pcc.getDimensionMemberExpressions()) {
                       DimensionMemberExpression dme = (DimensionMemberExpression) obj_sel;
                       String expression = dme.getExpression();
                       if(expression == null) {
                            selectLevel(dme.getLevel());
                       }
                       else {
                            setExpression(expression);
                       }
                   }
                }
            }
        }
    }
    /**
     * OLD APPROACH
     */    
    public void readAggregationDetailsOld(AggregateDO aDO) {
       // read details from the model
        AggregationDefinition aggDef = aDO.getAggregationDefinition();
        if(aggDef == null || aggDef.getCalculationSpecification() == null) return;
        // read the details.
        for(Object obj :aggDef.getCalculationSpecification()) {
            if(obj instanceof AggregationHierarchySpecification) {
                AggregationHierarchySpecification ahs = (AggregationHierarchySpecification) obj;
                // check if this is the correct Dimension
                if(!equals(ahs.getDimension())) continue;
                // select the hierarchies
                if(ahs.getHierarchy() != null) {
                    for(Hierarchy h: (Vector<Hierarchy>)ahs.getHierarchy()) {
                        selectHierarchy(h);
                    }
                }
                else {
                      // select top level.
                      selectAllHierarchy(true);
                }
                // get the order
                int order = ahs.getCalculationOrder();    
                // set the operator and weight
                AggregationOperator ao = ahs.getAggregationOperator();
                String op = "SUM";
                if(ao != null) {op = ao.getOpcode();}
                m_operator = op;
                if(isWeightedOperator()) {
                    AggregationArgument arg = ahs.getAggregationArgument();
                    if(arg instanceof ConfigurationParameters) {
                        for(Parameter param: (Vector<Parameter>) ((ConfigurationParameters)arg).getParameters()) {
                            if(param.getKeyWord().equals("WEIGHTBY")) setMeasureId(param.getValue());
                        }
                    }
                }
                // set the levels.
                PreComputeClause pcc = ahs.getPreComputeClause();
                if(pcc != null && pcc.getDimensionMemberExpressions() != null) {
                   for(Object obj_sel: pcc.getDimensionMemberExpressions()) {
                       DimensionMemberExpression dme = (DimensionMemberExpression) obj_sel;
                       String expression = dme.getExpression();
                       if(expression == null) {
                            selectLevel(dme.getLevel());
                       }
                       else {
                            setExpression(expression);
                       }
                   }
                }
            }
        }
    }
    /**
     * True once readAggregationDetails has run since the last init().
     */
    private boolean m_readAgg;
 
    // expression
    boolean m_isExpression;
    private String m_expression;
    private  Vector m_levelVector;

    // UI
    private String m_uiOperator;

    // operator
    private String m_operator;
    /**
     * the measure used as the weight.
     */
    private String m_measureId;
    /**
     * Calculation order taken from the specification by readAggregationDetails.
     */
    private int m_aggOrder;


    private int m_order;
}
