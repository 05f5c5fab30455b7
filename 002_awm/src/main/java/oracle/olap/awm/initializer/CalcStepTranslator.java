/*
 * Turns a selection calc step into a DerivedMeasure on the given Cube. createAWCalcMeasure picks a
 * process method by the step's runtime class. Each process method creates the measure through
 * createDerivedMeas, stores the step's XML as its definition, and builds a colon-separated bean
 * input. That input is either a typed descriptor (TYPE:...:MEASURE:...:DIMENSION:...) or a
 * TYPE:GENERIC:EXPRESSION: formula. Measure operands arrive as QDRs; getQDRValue reads the member
 * data of their first dimension, and translateInput resolves that to the AW measure whose id goes
 * into the string. Dimensions, hierarchies and levels are found by name in the metadata
 * initializer's current AW after the qualifying prefix is stripped.
 */
package oracle.olap.awm.initializer;

import java.util.Enumeration;

import oracle.AWXML.AW;
import oracle.AWXML.Cube;
import oracle.AWXML.DerivedMeasure;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.Level;
import oracle.AWXML.Measure;
import oracle.dss.selection.calcStep.CalcStep;
import oracle.dss.selection.calcStep.CalcValue;
import oracle.dss.selection.calcStep.RankStep;
import oracle.dss.selection.calcStep.RelationshipCalcStep;
import oracle.dss.selection.calcStep.RelationshipIndexStep;
import oracle.dss.selection.calcStep.RelationshipShareStep;
import oracle.dss.selection.calcStep.SimpleMathCalcStep;
import oracle.dss.selection.calcStep.TimeCalcStep;
import oracle.dss.selection.calcStep.TimeCumulativeTotalStep;
import oracle.dss.util.QDR;
import oracle.dss.util.QDRMember;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olapi.metadata.mdm.MdmMeasure;

/**
 * Holds only static methods and no fields, so each translation depends only on its arguments and
 * the AW objects they reach.
 */
public class CalcStepTranslator
{


  /**
   * Create a calculated measure in the cube with the given selections.
   */
  public static Measure createAWCalcMeasure(CalcStep calcStep, MetadataInitializer mdi, Cube cube)
  {
    // Returns null when the step is none of the handled classes, or when any step of the
    // translation throws. The exception is logged and shown to the user rather than rethrown, so
    // callers must check for null.
    Measure awMeas = null;
    try
    {
      // These are independent ifs, not else-ifs. A step that is an instance of several of these
      // classes is translated once per match, and the measure from the last matching branch is
      // returned.
      if (calcStep instanceof SimpleMathCalcStep)
      {
        awMeas = processSimpleMathCalcStep(calcStep, mdi, cube);
      }
      if (calcStep instanceof RankStep)
      {
        awMeas = processRankStep(calcStep, mdi, cube);
      }
      if (calcStep instanceof RelationshipCalcStep)
      {
        awMeas = processRelationshipCalcStep(calcStep, mdi, cube);
      }

      if (calcStep instanceof RelationshipIndexStep)
      {
        awMeas = processRelationshipIndexStep(calcStep, mdi, cube);
      }

      if (calcStep instanceof RelationshipShareStep)
      {
        awMeas = processRelationshipShareStep(calcStep, mdi, cube);
      }
      if (calcStep instanceof TimeCalcStep)
      {
        awMeas = processTimeCalcStep(calcStep, mdi, cube);
      }

    }
    catch(Exception e)
    {
      Logger.logError("CalcStepTranslator.createAWCalcMeasure", e);
      MiscUtils.showError(e);
    }
    return awMeas;
  }

  private static Measure processSimpleMathCalcStep(CalcStep calcStep, MetadataInitializer mdi,
                                                   Cube cube)
  {
    SimpleMathCalcStep simMathStep = (SimpleMathCalcStep)calcStep;
    String op = null;
    // Each known type code maps to operator text with surrounding spaces, for example 201 gives "
    // / " and 207 gives " mod ", so the operands need no extra padding.
    if (simMathStep.getType() == 200)
    {
      op = " + ";
    }
    if (simMathStep.getType() == 203)
    {
      op = " - ";
    }
    if (simMathStep.getType() == 202)
    {
      op = " * ";
    }
    if (simMathStep.getType() == 201)
    {
      op = " / ";
    }
    if (simMathStep.getType() == 207)
    {
      op = " mod ";
    }

   if (simMathStep.getType() == 208)
    {
      op = " rem ";
    }

    CalcValue leftVal = simMathStep.getLeftOperand();
    CalcValue rightVal = simMathStep.getRightOperand();

    String leftValue = null;
    String rightValue = null;
    // The operand text is chosen by the runtime class of its value. A QDR yields the member data
    // of its first dimension, while String and numeric values yield their string form. Any other
    // class leaves the text null.
    if (leftVal.getValue() instanceof QDR)
      leftValue = getQDRValue(leftVal.getValueQDR());
    else if (leftVal.getValue() instanceof String)
      leftValue = getCalcValue(leftVal);
    else if (leftVal.getValue() instanceof Double)
      leftValue = String.valueOf(leftVal.getValueDouble());
    else if (leftVal.getValue() instanceof Integer)
      leftValue = String.valueOf(leftVal.getValueInt());
    else if (leftVal.getValue() instanceof Long)
      leftValue = String.valueOf(leftVal.getValueLong());
    else if (leftVal.getValue() instanceof Float)
      leftValue = String.valueOf(leftVal.getValueFloat());

    if (rightVal.getValue() instanceof QDR)
      rightValue = getQDRValue(rightVal.getValueQDR());
    else if (rightVal.getValue() instanceof String)
      rightValue = getCalcValue(rightVal);
    else if (rightVal.getValue() instanceof Double)
      rightValue = String.valueOf(rightVal.getValueDouble());
    else if (rightVal.getValue() instanceof Integer)
      rightValue = String.valueOf(rightVal.getValueInt());
    else if (rightVal.getValue() instanceof Long)
      rightValue = String.valueOf(rightVal.getValueLong());
    else if (rightVal.getValue() instanceof Float)
      rightValue = String.valueOf(rightVal.getValueFloat());

    Measure oleft = null, oright = null;
    // A QDR operand names a measure, so its text is replaced by the id of the resolved AW measure.
    // Example: a left QDR for a measure with id M1, a right Double 2.0 and type 201 give "M1 /
    // 2.0".
    if (leftVal.getValue() instanceof QDR)
    {
      oleft = translateInput(mdi, leftValue);
      leftValue = oleft.getId();
    }

    if (rightVal.getValue() instanceof QDR)
    {
      oright = translateInput(mdi, rightValue);
      rightValue = oright.getId();
    }


    DerivedMeasure derivedMeas = createDerivedMeas(cube);
    // The bean input carries the TYPE:GENERIC:EXPRESSION: prefix, while the expression text holds
    // only the bare expression.
    derivedMeas.setBeanInput("TYPE:GENERIC:EXPRESSION:" + leftValue + op + rightValue);
    derivedMeas.setExpressionText(leftValue + op + rightValue);
    derivedMeas.setBIBeansDefinition(calcStep.getXMLAsString());
    return derivedMeas;
  }

 
  private static Measure processRankStep(CalcStep calcStep, MetadataInitializer mdi,
                                                  Cube cube)
  {
    CalcValue operand = ((RankStep)calcStep).getOperand();
    CalcValue operandDimension = ((RankStep)calcStep).getOperandDimension();
    CalcValue operandHierarchy = ((RankStep)calcStep).getOperandHierarchy();
    CalcValue operandMember = ((RankStep)calcStep).getOperandMember();
    CalcValue operandMemberType = ((RankStep)calcStep).getOperandMemberType();
    CalcValue rankDimension = ((RankStep)calcStep).getRankDimension();
    CalcValue rankHierarchy = ((RankStep)calcStep).getRankHierarchy();
    CalcValue rankLevel = ((RankStep)calcStep).getRankLevel();
    CalcValue rankMeasure = ((RankStep)calcStep).getRankMeasure();
    CalcValue rankOrder = ((RankStep)calcStep).getRankOrder();
    CalcValue rankWithin = ((RankStep)calcStep).getRankWithin();
    CalcValue rankWithinType = ((RankStep)calcStep).getRankWithinType();

    DerivedMeasure awMeasure = createDerivedMeas(cube);
    awMeasure.setBIBeansDefinition(calcStep.getXMLAsString());

    // The rank measure QDR is resolved to an AW measure, whose id is appended to the descriptor
    // below.
    Measure baseMeasure = translateInput(mdi, getQDRValue(rankMeasure.getValueQDR()));

    Dimension rankDim = null;
    String fullname = rankDimension.getValueString();
    // The dimension name is the text after the first '.', and the hierarchy name is the text after
    // the last '.'. For example, "A.B" gives "B"; a string with no '.' is used whole because
    // indexOf returns -1.
    String dimname = fullname.substring(fullname.indexOf(".") + 1);
     rankDim = mdi.getCurrentAW().findDimension(dimname);
    fullname = rankHierarchy.getValueString();
    // The hierarchy is searched within the resolved dimension, so the dimension lookup must come
    // first.
    Hierarchy rankHier = rankDim.FindHierarchy(fullname.substring(fullname.lastIndexOf(".") + 1));

    // The within-type is compared case-insensitively, and any value other than TOTAL or PARENT
    // selects RANK_LEVEL. The TYPE part must be set first because each later append reads back the
    // current bean input.
    if (rankWithinType.getValueString().equalsIgnoreCase("TOTAL"))
    {
      awMeasure.setBeanInput("TYPE:RANK_TOTAL");
    }
    else if (rankWithinType.getValueString().equalsIgnoreCase("PARENT"))
    {
    awMeasure.setBeanInput("TYPE:RANK_PARENT");
    }
    else
    {
      awMeasure.setBeanInput("TYPE:RANK_LEVEL");
    }

    // For a TOTAL rank of measure id M over dimension D and hierarchy H in descending order, the
    // final string is TYPE:RANK_TOTAL:MEASURE:M:DIMENSION:D:HIERARCHY:H:DIRECTION:HL.
    awMeasure.setBeanInput(awMeasure.getBeanInput() + ":MEASURE:" + baseMeasure.getId());
    awMeasure.setBeanInput(awMeasure.getBeanInput() + ":DIMENSION:" + rankDim.getId());
    awMeasure.setBeanInput(awMeasure.getBeanInput() + ":HIERARCHY:" + rankHier.getId());

    // Any order other than DESCENDING yields LH.
    if (rankOrder.getValueString().equalsIgnoreCase("DESCENDING"))
    {
      awMeasure.setBeanInput(awMeasure.getBeanInput() + ":DIRECTION:HL");
    }
    else
    {
      awMeasure.setBeanInput(awMeasure.getBeanInput() + ":DIRECTION:LH");
    }

    return awMeasure;
  }

  private static Measure processRelationshipCalcStep(CalcStep calcStep, MetadataInitializer mdi,
                                                   Cube cube)
  {
    CalcValue leftOp = ((RelationshipCalcStep)calcStep).getLeftOperand();
    CalcValue rightOp = ((RelationshipCalcStep)calcStep).getRightOperand();

    // The formula below is selected by the step's type code, not by a subclass.
    int leftT = calcStep.getType();

    String leftIn = null;
    String rightIn = null;
    // Only QDR operands get a text here; a null text tells the next lines to take that operand
    // literally.
    if (leftOp.getValue() instanceof QDR)
      leftIn = getQDRValue(leftOp.getValueQDR());

    if (rightOp.getValue() instanceof QDR)
      rightIn = getQDRValue(rightOp.getValueQDR());

      // A measure operand is resolved to the id of its AW measure; any other operand, such as a
      // number, stays as its literal text.
      String oleft = (leftIn != null) ? translateInput(mdi, leftIn).getId() : leftOp.getValueString();
      String oright = (rightIn != null) ? translateInput(mdi, rightIn).getId() : rightOp.getValueString();

    DerivedMeasure awMeas = createDerivedMeas(cube);
    awMeas.setBIBeansDefinition(calcStep.getXMLAsString());

    // Each type code builds one formula from the two operand texts. With left A and right B: 506
    // gives A/B, 503 gives (B - A)/A* 100, 504 gives (A - B)/B* 100, and 508 gives A-B. No bean
    // input is set here for any other code.
    if (leftT == 506)
      awMeas.setBeanInput("TYPE:GENERIC:EXPRESSION:" + oleft + "/" + oright);

    if (leftT == 503)
      awMeas.setBeanInput("TYPE:GENERIC:EXPRESSION:" + "(" + oright + " - " +
                   oleft + ")" + "/" + oleft + "* 100");

    if (leftT == 504)
      awMeas.setBeanInput("TYPE:GENERIC:EXPRESSION:" + "(" + oleft + " - " +
                   oright + ")" + "/" + oright + "* 100");

    if (leftT == 508)
      awMeas.setBeanInput("TYPE:GENERIC:EXPRESSION:" + oleft + "-" + oright);

    return awMeas;
  }

  private static Measure processRelationshipIndexStep(CalcStep calcStep, MetadataInitializer mdi,
                                                      Cube cube)
  {
    CalcValue operand = ((RelationshipIndexStep)calcStep).getOperand();
    CalcValue operandDimMember = calcStep.getOperandDimMember();
    CalcValue operandTimeDim = calcStep.getOperandTimeDimMember();
    CalcValue operandHier = calcStep.getOperandHierarchy();
    CalcValue operandLevel = calcStep.getOperandLevel();
    // The operand measure's id appears on both sides of the division. The dividend is the plain
    // measure, and the divisor is the same measure qualified by the dimension members collected
    // below.
    Measure measure = translateInput(mdi, getQDRValue(operand.getValueQDR()));
    // The parenthesis opened here is closed only after every qualifier has been appended.
    String expValString = "(";
    // Only the first dimension of the time QDR is read. Its name is cut after the first '.', and
    // its member data after the last ':', to give the member name.
    String timeFullDimName = (String)operandTimeDim.getValueQDR().getDimensions().nextElement();
    QDRMember timeDimMember = operandTimeDim.getValueQDR().getDimMember(timeFullDimName);
    String timeDimName = timeFullDimName.substring(timeFullDimName.indexOf(".") + 1);
    String timeMemberStr = (String)timeDimMember.getData();

    String timeMemberName = timeMemberStr.substring(timeMemberStr.lastIndexOf(":") + 1);

    Dimension timeDim = null;

      timeDim = mdi.getCurrentAW().findDimension(timeDimName);


   // Each qualifier is the dimension id followed by the member name wrapped in backslash-escaped
   // single quotes, so the expression carries \' around each member name.
   expValString += timeDim.getId() + " \\\'" + timeMemberName + "\\\'";

    // Every dimension of the member QDR adds a qualifier except those whose short name contains
    // MEASUREDIMENSION or whose member data is null.
    Enumeration dims = operandDimMember.getValueQDR().getDimensions();
    QDRMember qdrMember = null;
    while (dims.hasMoreElements())
    {
      String fullDimname = (String)dims.nextElement();
      qdrMember = operandDimMember.getValueQDR().getDimMember(fullDimname);
      String dimname = fullDimname.substring(fullDimname.indexOf(".") + 1);
      String dimmeminfo = (String)qdrMember.getData();
      if ( (dimmeminfo != null) && dimname.indexOf("MEASUREDIMENSION") < 0)
      {
        String memberStr = dimmeminfo.substring(dimmeminfo.lastIndexOf(":") + 1);
        Dimension mdim = null;
        mdim = mdi.getCurrentAW().findDimension(dimname);
        expValString = expValString + " " + mdim.getId() +
            " \\\'" + memberStr + "\\\'";
        }
      }

      // With measure id M, time dimension id T with member P1, and one other dimension D with
      // member E, the formula becomes M / M(T \'P1\' D \'E\').
      String formula = measure.getId()  + " / " + measure.getId()  +
                       expValString;

    formula = formula + ")";
    DerivedMeasure awMeas = createDerivedMeas(cube);
    awMeas.setBIBeansDefinition(calcStep.getXMLAsString());
    awMeas.setBeanInput("TYPE:GENERIC:EXPRESSION:" + formula);

    return awMeas;
  }


  private static Measure processRelationshipShareStep(CalcStep calcStep, MetadataInitializer mdi,
                                                      Cube cube)
  {

    Measure measure = null;
    CalcValue operand = ((RelationshipShareStep)calcStep).getOperand();
    CalcValue operandDim = ((RelationshipShareStep)calcStep).getOperandDimension();
    CalcValue operandHier = ((RelationshipShareStep)calcStep).getOperandHierarchy();
    CalcValue shareMember = ((RelationshipShareStep)calcStep).getShareMember();
    CalcValue operandMember = ((RelationshipShareStep)calcStep).getOperandMember();
    CalcValue operandMemberType = ((RelationshipShareStep)calcStep).getOperandMemberType();
    CalcValue shareDimensionMember = ((RelationshipShareStep)calcStep).getShareDimensionMember();

    DerivedMeasure awMeas = createDerivedMeas(cube);
    awMeas.setBIBeansDefinition(calcStep.getXMLAsString());
    // The member type is matched exactly and case-sensitively here, unlike in the rank and time
    // steps. Each recognised type other than a dimension member picks a SHARE_TO_ descriptor.
    if (operandMemberType.getValueString().equals("MEMBERTYPE_TOTAL"))
      awMeas.setBeanInput("TYPE:SHARE_TO_TOTAL");
    if (operandMemberType.getValueString().equals("MEMBERTYPE_PARENT"))
      awMeas.setBeanInput("TYPE:SHARE_TO_PARENT");
    if (operandMemberType.getValueString().equals("MEMBERTYPE_LEVEL"))
      awMeas.setBeanInput("TYPE:SHARE_TO_LEVEL");


    // The descriptor path appends measure, dimension and hierarchy ids, plus a level id only for
    // MEMBERTYPE_LEVEL. Example: TYPE:SHARE_TO_LEVEL:MEASURE:M:DIMENSION:D:HIERARCHY:H:LEVEL:L.
    if (!operandMemberType.getValueString().equals("MEMBERTYPE_DIMMEMBER"))
    {
      measure = translateInput(mdi, getQDRValue(operand.getValueQDR()));
      awMeas.setBeanInput(awMeas.getBeanInput() + ":MEASURE:" + measure.getId());

      Dimension dim = null;
      Hierarchy hier = null;
      Level level = null;

      // The dimension name is the text after the first '.', and the hierarchy name is the text
      // after the last '.'.
      String shdim = operandDim.getValueString().substring(operandDim.getValueString().indexOf(".") + 1);
      String shhier = operandHier.getValueString().substring(operandHier.getValueString().lastIndexOf(".") + 1);

        dim = mdi.getCurrentAW().findDimension(shdim);
      awMeas.setBeanInput(awMeas.getBeanInput() + ":DIMENSION:" + dim.getId());

        hier = dim.FindHierarchy(shhier);
      awMeas.setBeanInput(awMeas.getBeanInput() + ":HIERARCHY:" + hier.getId());

      if (operandMemberType.getValueString().equals("MEMBERTYPE_LEVEL"))
      {
        // The level name comes from the share member value, cut after its last '.', and is looked
        // up in the dimension rather than in the hierarchy.
        String shLev = shareMember.getValueString();
        shLev = shLev.substring(shLev.lastIndexOf(".") + 1);

          level = dim.FindLevel(shLev);
        awMeas.setBeanInput(awMeas.getBeanInput() + ":LEVEL:" + level.getId());
      }

    }

    // A share to a single dimension member is written as a generic ratio instead of a descriptor:
    // the measure over the measure fixed at that member. Example: M / M(D \'X\'), where X is the
    // member data after its last ':'.
    if (operandMemberType.getValueString().equals("MEMBERTYPE_DIMMEMBER"))
    {
      measure = translateInput(mdi, getQDRValue(operand.getValueQDR()));
      Dimension share_to_member_dim = null;
      String shDimName = operandDim.getValueString().substring(operandDim.getValueString().indexOf(".") + 1);

        share_to_member_dim = mdi.getCurrentAW().findDimension(shDimName);

      String shDimMember = getQDRValue(shareDimensionMember.getValueQDR());
      shDimMember = shDimMember.substring(shDimMember.lastIndexOf(":") + 1);

      String expressionText = null;
      expressionText = measure.getId()  + " / " + measure.getId() +
      "(" + share_to_member_dim.getId() +
        " \\\'" + shDimMember + "\\\')";
      awMeas.setBeanInput("TYPE:GENERIC:EXPRESSION:" +  expressionText);
    }

    return awMeas;
  }


  private static Measure processTimeCalcStep(CalcStep calcStep, MetadataInitializer mdi,
                                             Cube cube)
  {
    CalcValue measure = ((TimeCalcStep)calcStep).getMeasure();
    CalcValue operand = ((TimeCalcStep)calcStep).getOperand();
    CalcValue operandTimeDim = ((TimeCalcStep)calcStep).getOperandTimeDimension();
    CalcValue operandTimeHier = ((TimeCalcStep)calcStep).getOperandTimeHierarchy();
    CalcValue operandTimeLevel = ((TimeCalcStep)calcStep).getOperandTimeLevel();
    CalcValue operandStartPeriod = ((TimeCalcStep)calcStep).getOperandStartPeriod();
    CalcValue operandEndPeriod = ((TimeCalcStep)calcStep).getOperandEndPeriod();
    CalcValue operandPeriod = ((TimeCalcStep)calcStep).getOperandPeriod();
    CalcValue operandPeriods = ((TimeCalcStep)calcStep).getOperandPeriods();

    // The type code drives both the TYPE descriptor and which trailing parameters follow: codes up
    // to 603 add a period and offset, 604 adds an operation, and 606 to 609 add a span.
    int type = calcStep.getType();

    String baseMeasureName = getQDRValue(measure.getValueQDR());

    String timeDimName = operandTimeDim.getValueString().substring(operandTimeDim.getValueString().
                                                            indexOf(".") + 1);
    String timeHierName = operandTimeHier.getValueString().substring(operandTimeHier.getValueString().
                                                              lastIndexOf(".") + 1);
    String timeLevName = null;
    // The time level is optional; when it is absent, no LEVEL part is appended later.
    if (operandTimeLevel != null)
    {
      timeLevName = operandTimeLevel.getValueString().substring(operandTimeLevel.getValueString().
                                                              lastIndexOf(".") + 1);
    }

   String period = null;
    // The period text is read only for codes up to 603, which are the only branches that use it.
    if (type <= 603)
    {
      period = ((String)operandPeriod.getValueString());
    }
    DerivedMeasure awMeas = createDerivedMeas(cube);
    awMeas.setBIBeansDefinition(calcStep.getXMLAsString());

    // For codes 600 to 603, a period of PERIOD (in any case) picks the prior or future period
    // descriptor; any other period picks the SAME_PERIOD_GREGORIAN one.
    if (type == 600)
    {
      if (period.equalsIgnoreCase("PERIOD"))
      {
        awMeas.setBeanInput("TYPE:PRIOR_PERIOD");
      }
      else
      {
        awMeas.setBeanInput("TYPE:SAME_PERIOD_GREGORIAN_AGO");
      }
    }
    else if (type == 601)
    {
      if (period.equalsIgnoreCase("PERIOD"))
      {
        awMeas.setBeanInput("TYPE:PRIOR_PERIOD_VARIANCE_PERCENT");
      }
      else
      {
        awMeas.setBeanInput("TYPE:SAME_PERIOD_GREGORIAN_AGO_VARIANCE_PERCENT");
      }
    }
    else if (type == 602)
    {
      if (period.equalsIgnoreCase("PERIOD"))
      {
        awMeas.setBeanInput("TYPE:PRIOR_PERIOD_VARIANCE");
      }
      else
      {
        awMeas.setBeanInput("TYPE:SAME_PERIOD_GREGORIAN_AGO_VARIANCE");
      }
    }
    else if (type == 603)
    {
      if (period.equalsIgnoreCase("PERIOD"))
      {
        awMeas.setBeanInput("TYPE:FUTURE_PERIOD");
      }
      else
      {
        awMeas.setBeanInput("TYPE:SAME_PERIOD_GREGORIAN_FVD");
      }
    }
    else if (type == 604)
    {
      awMeas.setBeanInput("TYPE:YEAR_TO_DATE");
    }
   else if (type == 606)
    {
      awMeas.setBeanInput("TYPE:TIME_MOVINGAVERAGE");
    }
    else if (type == 607)
    {
      awMeas.setBeanInput("TYPE:TIME_MOVINGMIN");
    }
    else if (type == 608)
    {
      awMeas.setBeanInput("TYPE:TIME_MOVINGMAX");
    }
    else if (type == 609)
    {
      awMeas.setBeanInput("TYPE:TIME_MOVINGTOTAL");
    }

    else if (type == 610)
    {
      // Code 610 requires the step to be a TimeCumulativeTotalStep. Otherwise the cast throws, and
      // the exception is handled in createAWCalcMeasure.
      if ((((TimeCumulativeTotalStep)calcStep).getTotalWithinType()).getValueString().
          equalsIgnoreCase("TOTAL"))
      {
        awMeas.setBeanInput("TYPE:CUMULATIVE_TOTAL_TOTAL");
      }
      else
      {
        awMeas.setBeanInput("TYPE:CUMULATIVE_TOTAL_PARENT");
      }
    }

    Measure baseMeasure = null;
    baseMeasure = translateInput(mdi, baseMeasureName);
    baseMeasureName.substring(baseMeasureName.indexOf(".") + 1);

    // For every time code, the measure, dimension, hierarchy and optional level parts are appended
    // after the TYPE part, in this fixed order.
    awMeas.setBeanInput(awMeas.getBeanInput() + ":MEASURE:" + baseMeasure.getId());

    Dimension timedim = null;
    Hierarchy timehier = null;
    Level timelevel = null;

      timedim = mdi.getCurrentAW().findDimension(timeDimName);
    awMeas.setBeanInput(awMeas.getBeanInput() + ":DIMENSION:" + timedim.getId());

      timehier = timedim.FindHierarchy(timeHierName);
    awMeas.setBeanInput(awMeas.getBeanInput() + ":HIERARCHY:" + timehier.getId());

    if (timeLevName != null)
    {
        timelevel = timedim.FindLevel(timeLevName);
      awMeas.setBeanInput(awMeas.getBeanInput() + ":LEVEL:" + timelevel.getId());
    }

    if (type <= 603)
    {
      // Example: type 600, period "period", periods 1 and no level give
      // TYPE:PRIOR_PERIOD:MEASURE:M:DIMENSION:D:HIERARCHY:H:PERIOD:PERIOD:OFFSET:1, with the
      // period upper-cased.
      int offset = ((Integer)operandPeriods.getValueInt()).intValue();
      awMeas.setBeanInput(awMeas.getBeanInput() + ":PERIOD:" + period.toUpperCase());
      awMeas.setBeanInput(awMeas.getBeanInput() + ":OFFSET:" + offset);
    }
    if (type == 604)
      awMeas.setBeanInput(awMeas.getBeanInput() + ":OPERATION:" + "TOTAL");

    if (type >= 606 && type < 610)
    {
      // The start period is negated to give the span, so a start of -3 appends :PERIODS:3.
      int span = ((Integer)operandStartPeriod.getValueInt()).intValue() * -1;
      awMeas.setBeanInput(awMeas.getBeanInput() + ":PERIODS:" + span);
    }

    return awMeas;
  }

  private static DerivedMeasure createDerivedMeas(Cube cube)
  {
    DerivedMeasure dm = null;
    // Every process method gets its measure here, so each new derived measure is built against the
    // cube passed to createAWCalcMeasure.
    dm = new DerivedMeasure(cube);
    return dm;
  }
  private static String getQDRValue(QDR qdr)
  {
    String value = null;
    // Only the first dimension is read. A QDR with no dimensions makes nextElement throw
    // NoSuchElementException, and member data that is not a String fails the cast.
    Enumeration dims = qdr.getDimensions();
    String fullname = (String)dims.nextElement();
    QDRMember qdrMember = qdr.getDimMember(fullname);
    value = (String)qdrMember.getData();
    return value;
  }

  private static String getCalcValue(CalcValue calcVal)
  {
    // Used for String operand values, which enter the expression text unchanged.
    return calcVal.getValueString();
  }

  // Resolves an MDM measure reference to the AW measure (or derived measure) of the same name.
  private static Measure translateInput(MetadataInitializer mdi, String metadataObject)
  {
    String measName = null;
    // The measure name is the text after the first "MDM!". If that marker is absent, indexOf
    // returns -1 and only the first three characters are dropped.
    measName = metadataObject.substring(metadataObject.indexOf("MDM!") +4 );

    MdmMeasure measure =  (MdmMeasure)mdi.getMetadataProvider().getMetadataObject(measName);

    // The owning cube comes from the measure's measure map. Its name is cut after the first '.'
    // and looked up in AW.getCurAW(), not in the metadata initializer's current AW.
    String owner = measure.getMeasureMap().getCube().getName();
  String cubeName = owner.substring(owner.indexOf(".")+1);
  Cube cube = AW.getCurAW().findCube(cubeName);
  // A stored measure of that name is taken first; a derived measure is tried only when no stored
  // one exists.
  Measure awMeasure = cube.findMeasure(measure.getName());
  if(awMeasure == null)
  {
      awMeasure = cube.findDerivedMeasure(measure.getName());
  }
  if(awMeasure == null)
  {
      // When neither is found, null is returned after a console message. Callers call getId() on
      // the result, so the failure surfaces as an exception that createAWCalcMeasure catches.
      System.out.println("measure not found: " + measure.getName());
  }
    return awMeasure;
 }
}
