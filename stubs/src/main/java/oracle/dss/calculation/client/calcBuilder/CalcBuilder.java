/* Stand-in for the maker's BI library (not available): the calculation builder form, in which a
   user defines a calculated measure of one of the builder's kinds. */
package oracle.dss.calculation.client.calcBuilder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import oracle.bali.ewt.help.HelpProvider;
import oracle.dss.dataSource.common.Query;
import oracle.dss.datautil.StepFilter;
import oracle.dss.metadataManager.client.MetadataManager;
import oracle.dss.metadataManager.common.MDDimension;
import oracle.dss.metadataManager.common.MDHierarchy;
import oracle.dss.metadataManager.common.MDMeasure;
import oracle.dss.selection.calcStep.CalcStep;
import oracle.dss.selection.calcStep.CalcValue;
import oracle.dss.util.QDR;

/**
 * The calculation builder: a name and labels, a kind of calculation, and the operands
 * that kind takes (measures, numbers, a dimension with its hierarchy, level or member,
 * choices and counts), offered from the metadata of the workspace. The kinds offered
 * are those the step filter accepts. getCalcStep builds the step the form describes.
 */
public class CalcBuilder extends JPanel
{
  public static final String WELCOME_PANEL = "welcomePanel";
  public static final String SAVE_CALC_PANEL = "saveCalcPanel";

  public CalcBuilder(Query query, MetadataManager manager)
  {
    super(new BorderLayout(0, 8));
    m_query = query;
    m_manager = manager;
    setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
  }

  public void setMode(String mode)
  {
    m_mode = mode;
  }

  public String getMode()
  {
    return m_mode;
  }

  public void setPanelVisible(String panel, boolean visible)
  {
    m_panels.put(panel, Boolean.valueOf(visible));
  }

  public boolean isPanelVisible(String panel)
  {
    Boolean v = (Boolean)m_panels.get(panel);
    return v == null || v.booleanValue();
  }

  public void setAllowFormatOptions(boolean allow)
  {
    m_allowFormat = allow;
  }

  public void setAllowSaveLocationOptions(boolean allow)
  {
    m_allowSaveLocation = allow;
  }

  /**
   * The step the builder starts from; null starts an empty calculation.
   */
  public void setCalcStep(CalcStep step)
  {
    m_initialStep = step;
  }

  public void setStepFilter(StepFilter filter)
  {
    m_filter = filter;
  }

  public void setHelpProvider(HelpProvider provider)
  {
    m_helpProvider = provider;
  }

  public HelpProvider getHelpProvider()
  {
    return m_helpProvider;
  }

  /**
   * Characters the name may not contain.
   */
  public void setInvalidCharsName(char[] chars)
  {
    m_invalidChars = (chars == null) ? "" : new String(chars);
  }

  public void setInvalidCharsBeep(boolean beep)
  {
    m_beep = beep;
  }

  public void setShowWelcomeNextTime(boolean show)
  {
    m_showWelcome.setSelected(show);
  }

  public boolean isShowWelcomeNextTime()
  {
    return m_showWelcome.isSelected();
  }

  /**
   * The window the builder is shown in, or null before it is shown.
   */
  public Container getContainer()
  {
    return m_container;
  }

  protected void setContainer(Container container)
  {
    m_container = container;
  }

  /**
   * Fills the form from a step when it is shown.
   */
  public void setBuilderContent(CalcStep step)
  {
    m_initialStep = step;
    if (m_built && step != null)
      _load(step);
  }

  /**
   * The step the form describes, or the step it started from when the form is incomplete.
   */
  public CalcStep getCalcStep()
  {
    if (!m_built || getMissing() != null)
      return m_initialStep;
    Kind kind = (Kind)m_kinds.getSelectedItem();
    CalcStep step = CalcStep.createStep(kind.m_type);
    step.setName(m_name.getText().trim());
    step.setLongLabel(_text(m_longLabel));
    step.setShortLabel(_text(m_shortLabel));
    step.setDescription(_text(m_description));
    for (int i = 0; i < m_fields.size(); i++)
    {
      Field f = (Field)m_fields.get(i);
      if (!f.isActive())
        continue;
      Object value = f.getValue();
      for (int k = 0; k < f.m_keys.length; k++)
        step.setValue(f.m_keys[k], new CalcValue(value));
    }
    for (int i = 0; i < kind.m_constants.length; i += 2)
      step.setValue((String)kind.m_constants[i], new CalcValue(kind.m_constants[i + 1]));
    return step;
  }

  /**
   * What the form still needs, or null when the calculation is complete.
   */
  public String getMissing()
  {
    if (m_name.getText().trim().length() == 0)
      return "Name";
    if (m_kinds.getSelectedItem() == null)
      return "Calculation";
    for (int i = 0; i < m_fields.size(); i++)
    {
      Field f = (Field)m_fields.get(i);
      if (f.isActive() && !f.m_optional && f.getValue() == null)
        return f.m_label;
    }
    return null;
  }

  /**
   * Builds the form; called once, before the builder is shown.
   */
  protected void buildForm()
  {
    if (m_built)
      return;
    m_built = true;
    ((AbstractDocument)m_name.getDocument()).setDocumentFilter(new NameFilter());
    for (int i = 0; i < KINDS.length; i++)
    {
      CalcStep proto = CalcStep.createStep(KINDS[i].m_type);
      if (m_filter == null || m_filter.evaluateStep(proto))
        m_kinds.addItem(KINDS[i]);
    }
    m_kinds.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        _showKind();
      }
    });

    JPanel names = new JPanel(new GridBagLayout());
    _row(names, 0, "Name:", m_name);
    _row(names, 1, "Long label:", m_longLabel);
    _row(names, 2, "Short label:", m_shortLabel);
    _row(names, 3, "Description:", m_description);
    _row(names, 4, "Calculation:", m_kinds);
    JPanel top = new JPanel(new BorderLayout(0, 8));
    if ("wizard".equals(m_mode) && isPanelVisible(WELCOME_PANEL))
    {
      JPanel welcome = new JPanel(new BorderLayout());
      welcome.add(new JLabel("Name the calculated measure, choose its calculation and its operands."),
                  BorderLayout.CENTER);
      welcome.add(m_showWelcome, BorderLayout.SOUTH);
      top.add(welcome, BorderLayout.NORTH);
    }
    top.add(names, BorderLayout.CENTER);
    add(top, BorderLayout.NORTH);
    m_operands.setBorder(BorderFactory.createTitledBorder("Operands"));
    add(m_operands, BorderLayout.CENTER);
    if (m_initialStep != null)
      _load(m_initialStep);
    else
      _showKind();
  }

  private void _load(CalcStep step)
  {
    m_name.setText(step.getName() == null ? "" : step.getName());
    m_longLabel.setText(step.getLongLabel() == null ? "" : step.getLongLabel());
    m_shortLabel.setText(step.getShortLabel() == null ? "" : step.getShortLabel());
    m_description.setText(step.getDescription() == null ? "" : step.getDescription());
    for (int i = 0; i < m_kinds.getItemCount(); i++)
      if (((Kind)m_kinds.getItemAt(i)).m_type == step.getType())
        m_kinds.setSelectedIndex(i);
    _showKind();
    for (int i = 0; i < m_fields.size(); i++)
    {
      Field f = (Field)m_fields.get(i);
      CalcValue v = step.getValue(f.m_keys[0]);
      if (v != null)
        f.setValue(v.getValue());
    }
  }

  /**
   * Lays out the operand fields of the selected kind.
   */
  private void _showKind()
  {
    m_operands.removeAll();
    m_fields.clear();
    Kind kind = (Kind)m_kinds.getSelectedItem();
    if (kind != null)
    {
      m_operands.setLayout(new GridBagLayout());
      for (int i = 0; i < kind.m_fields.length; i++)
      {
        Field f = kind.m_fields[i].create(this);
        m_fields.add(f);
        _row(m_operands, i, f.m_label + ":", f.m_component);
      }
      for (int i = 0; i < m_fields.size(); i++)
        ((Field)m_fields.get(i)).refresh();
    }
    m_operands.revalidate();
    m_operands.repaint();
    // the dialog grows to fit the new operands
    Window window = SwingUtilities.getWindowAncestor(this);
    if (window != null)
    {
      Dimension wanted = window.getPreferredSize();
      window.setSize(Math.max(wanted.width, window.getWidth()),
                     Math.max(wanted.height, window.getHeight()));
    }
  }

  private Field _field(String name)
  {
    for (int i = 0; i < m_fields.size(); i++)
      if (((Field)m_fields.get(i)).m_spec.m_name.equals(name))
        return (Field)m_fields.get(i);
    return null;
  }

  private void _changed()
  {
    for (int i = 0; i < m_fields.size(); i++)
      ((Field)m_fields.get(i)).refresh();
  }

  private static void _row(JPanel panel, int row, String label, JComponent field)
  {
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = row;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(2, 2, 2, 8);
    panel.add(new JLabel(label), c);
    c.gridx = 1;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    panel.add(field, c);
  }

  private static String _text(JTextField field)
  {
    String s = field.getText().trim();
    return (s.length() == 0) ? null : s;
  }

  private MDDimension _dimension(Field f)
  {
    Object v = (f == null) ? null : f.getValue();
    return (v == null) ? null : m_manager.getDimension((String)v);
  }

  // ---------------------------------------------------------------- operand fields

  private static final int MEASURE = 0;    // a measure: QDR of the measure dimension
  private static final int OPERAND = 1;    // a measure or a number
  private static final int DIMENSION = 2;  // any dimension: its unique ID
  private static final int TIME_DIM = 3;   // a time dimension (any when none is marked)
  private static final int HIERARCHY = 4;  // a hierarchy of the field's dimension
  private static final int LEVEL = 5;      // a level of the dimension: DIM_ID.LEVEL
  private static final int PERIOD = 6;     // PERIOD or a level name
  private static final int MEMBER = 7;     // a member: QDR of the dimension
  private static final int CHOICE = 8;     // one of fixed codes
  private static final int COUNT = 9;      // a count of periods
  private static final int SPAN = 10;      // a count of periods back, stored negative

  /**
   * An operand field of a kind: its type, the step keys it fills, its label, the
   * field its choices depend on and the choice that switches it on.
   */
  private static class Spec
  {
    Spec(String name, int type, String label, String[] keys)
    {
      m_name = name;
      m_type = type;
      m_label = label;
      m_keys = keys;
    }

    Spec dependsOn(String field)
    {
      m_dependsOn = field;
      return this;
    }

    Spec activeWhen(String field, String value)
    {
      m_whenField = field;
      m_whenValue = value;
      return this;
    }

    Spec optional()
    {
      m_optional = true;
      return this;
    }

    Spec choices(String[] labelsAndCodes)
    {
      m_choices = labelsAndCodes;
      return this;
    }

    Field create(CalcBuilder builder)
    {
      return builder.new Field(this);
    }

    String m_name;
    int m_type;
    String m_label;
    String[] m_keys;
    String m_dependsOn;
    String m_whenField;
    String m_whenValue;
    boolean m_optional;
    String[] m_choices;
  }

  /**
   * An item of a field's list: what it shows and the value it stands for.
   */
  private static class Item
  {
    Item(String label, Object value)
    {
      m_label = label;
      m_value = value;
    }

    public String toString()
    {
      return m_label;
    }

    String m_label;
    Object m_value;
  }

  private class Field
  {
    Field(Spec spec)
    {
      m_spec = spec;
      m_label = spec.m_label;
      m_keys = spec.m_keys;
      m_optional = spec.m_optional;
      if (spec.m_type == COUNT || spec.m_type == SPAN)
      {
        m_spinner = new JSpinner(new SpinnerNumberModel(1, 1, 999, 1));
        m_component = m_spinner;
      }
      else if (spec.m_type == OPERAND)
      {
        m_combo = new JComboBox();
        m_number = new JTextField(8);
        JPanel p = new JPanel(new BorderLayout(4, 0));
        p.add(m_combo, BorderLayout.CENTER);
        p.add(m_number, BorderLayout.EAST);
        m_component = p;
      }
      else
      {
        m_combo = new JComboBox();
        m_component = m_combo;
      }
      if (m_combo != null)
      {
        m_combo.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            if (!m_refreshing)
              _changed();
          }
        });
      }
    }

    boolean isActive()
    {
      if (m_spec.m_whenField == null)
        return true;
      Field when = _field(m_spec.m_whenField);
      return when != null && m_spec.m_whenValue.equals(when.getValue());
    }

    /**
     * Refills the list when the field it depends on changed.
     */
    void refresh()
    {
      m_component.setEnabled(isActive());
      if (m_number != null)
        m_number.setEnabled(isActive() && m_combo.getSelectedItem() != null &&
                            ((Item)m_combo.getSelectedItem()).m_value == null);
      if (m_combo == null)
        return;
      Object dependency = (m_spec.m_dependsOn == null) ? null : _field(m_spec.m_dependsOn).getValue();
      if (m_filled && (m_spec.m_dependsOn == null || _same(dependency, m_dependency)))
        return;
      m_filled = true;
      m_dependency = dependency;
      Object old = getValue();
      m_refreshing = true;
      m_combo.removeAllItems();
      List items = _items(dependency);
      for (int i = 0; i < items.size(); i++)
        m_combo.addItem(items.get(i));
      m_combo.setSelectedIndex(-1);
      if (old != null)
        setValue(old);
      if (m_combo.getSelectedIndex() < 0 && !m_optional && items.size() > 0)
        m_combo.setSelectedIndex(0);
      m_refreshing = false;
      if (m_number != null)
        m_number.setEnabled(isActive() && m_combo.getSelectedItem() != null &&
                            ((Item)m_combo.getSelectedItem()).m_value == null);
    }

    private List _items(Object dependency)
    {
      ArrayList items = new ArrayList();
      switch (m_spec.m_type)
      {
        case OPERAND:
        case MEASURE:
        {
          MDMeasure[] measures = m_manager.getMeasures();
          for (int i = 0; i < measures.length; i++)
          {
            QDR qdr = new QDR();
            qdr.addDimMemberPair(Query.MEASURE_DIMENSION, measures[i].getUniqueID());
            items.add(new Item(measures[i].toString(), qdr));
          }
          if (m_spec.m_type == OPERAND)
            items.add(new Item("Number:", null));
          break;
        }
        case DIMENSION:
        case TIME_DIM:
        {
          MDDimension[] dims = m_manager.getDimensions();
          boolean anyTime = false;
          for (int i = 0; i < dims.length; i++)
            anyTime |= dims[i].isTime();
          for (int i = 0; i < dims.length; i++)
            if (m_spec.m_type == DIMENSION || !anyTime || dims[i].isTime())
              items.add(new Item(dims[i].getName(), dims[i].getUniqueID()));
          break;
        }
        case HIERARCHY:
        {
          MDDimension dim = (dependency == null) ? null : m_manager.getDimension((String)dependency);
          MDHierarchy[] hiers = (dim == null) ? new MDHierarchy[0] : dim.getHierarchies();
          for (int i = 0; i < hiers.length; i++)
            items.add(new Item(hiers[i].getName(), hiers[i].getUniqueID()));
          break;
        }
        case PERIOD:
          items.add(new Item("Period", "PERIOD"));
          // falls through: then the levels
        case LEVEL:
        {
          MDDimension dim = (dependency == null) ? null : m_manager.getDimension((String)dependency);
          String[] levels = (dim == null) ? new String[0] : dim.getLevels();
          for (int i = 0; i < levels.length; i++)
            items.add(new Item(levels[i], (m_spec.m_type == LEVEL) ?
                               dim.getUniqueID() + "." + levels[i] : levels[i]));
          break;
        }
        case MEMBER:
        {
          MDDimension dim = (dependency == null) ? null : m_manager.getDimension((String)dependency);
          if (dim == null)
            break;
          try
          {
            List members = m_query.getAllMembers(dim.getUniqueID());
            for (int i = 0; i < members.size(); i++)
            {
              QDR qdr = new QDR();
              qdr.addDimMemberPair(dim.getUniqueID(), dim.getUniqueID() + ":" + members.get(i));
              items.add(new Item((String)members.get(i), qdr));
            }
          }
          catch (Exception e)
          {
            m_combo.setToolTipText(e.getMessage());
          }
          break;
        }
        case CHOICE:
          for (int i = 0; i < m_spec.m_choices.length; i += 2)
            items.add(new Item(m_spec.m_choices[i], m_spec.m_choices[i + 1]));
          break;
        default:
          break;
      }
      return items;
    }

    Object getValue()
    {
      if (m_spinner != null)
      {
        int n = ((Number)m_spinner.getValue()).intValue();
        return Integer.valueOf(m_spec.m_type == SPAN ? -n : n);
      }
      Item item = (Item)m_combo.getSelectedItem();
      if (item == null)
        return null;
      if (item.m_value == null && m_number != null)
      {
        try
        {
          return Double.valueOf(m_number.getText().trim());
        }
        catch (NumberFormatException e)
        {
          return null;
        }
      }
      return item.m_value;
    }

    void setValue(Object value)
    {
      if (m_spinner != null)
      {
        if (value instanceof Number)
          m_spinner.setValue(Integer.valueOf(Math.max(1, Math.abs(((Number)value).intValue()))));
        return;
      }
      if (value instanceof Number && m_number != null)
      {
        m_combo.setSelectedIndex(m_combo.getItemCount() - 1);
        m_number.setText(value.toString());
        return;
      }
      for (int i = 0; i < m_combo.getItemCount(); i++)
      {
        Object v = ((Item)m_combo.getItemAt(i)).m_value;
        if (_same(v, value))
        {
          m_combo.setSelectedIndex(i);
          return;
        }
      }
    }

    Spec m_spec;
    String m_label;
    String[] m_keys;
    boolean m_optional;
    JComponent m_component;
    JComboBox m_combo;
    JTextField m_number;
    JSpinner m_spinner;
    boolean m_filled;
    boolean m_refreshing;
    Object m_dependency;
  }

  /**
   * Equal values; QDRs are equal when they name the same members.
   */
  private static boolean _same(Object a, Object b)
  {
    if (a instanceof QDR && b instanceof QDR)
      return a.toString().equals(b.toString());
    return (a == null) ? b == null : a.equals(b);
  }

  // ---------------------------------------------------------------- kinds

  /**
   * A kind of calculation: its step type, name, operand fields and fixed operands.
   */
  private static class Kind
  {
    Kind(int type, String name, Spec[] fields, Object[] constants)
    {
      m_type = type;
      m_name = name;
      m_fields = fields;
      m_constants = constants;
    }

    public String toString()
    {
      return m_name;
    }

    int m_type;
    String m_name;
    Spec[] m_fields;
    Object[] m_constants;
  }

  private static String[] keys(String a)
  {
    return new String[] { a };
  }

  private static String[] keys(String a, String b)
  {
    return new String[] { a, b };
  }

  private static Spec[] math()
  {
    return new Spec[] {
      new Spec("left", OPERAND, "First operand", keys("LeftOperand")),
      new Spec("right", OPERAND, "Second operand", keys("RightOperand")) };
  }

  private static Spec[] twoMeasures()
  {
    return new Spec[] {
      new Spec("left", MEASURE, "First measure", keys("LeftOperand")),
      new Spec("right", MEASURE, "Second measure", keys("RightOperand")) };
  }

  private static Spec[] time(boolean periods, int extra)
  {
    ArrayList specs = new ArrayList();
    specs.add(new Spec("measure", MEASURE, "Measure", keys("Measure", "Operand")));
    specs.add(new Spec("dim", TIME_DIM, "Time dimension", keys("OperandTimeDimension")));
    specs.add(new Spec("hier", HIERARCHY, "Hierarchy", keys("OperandTimeHierarchy")).dependsOn("dim"));
    specs.add(new Spec("level", LEVEL, "Level", keys("OperandTimeLevel")).dependsOn("dim").optional());
    if (periods)
    {
      specs.add(new Spec("period", PERIOD, "Period", keys("OperandPeriod")).dependsOn("dim"));
      specs.add(new Spec("periods", COUNT, "Periods", keys("OperandPeriods")));
    }
    if (extra == SPAN)
      specs.add(new Spec("span", SPAN, "Periods", keys("OperandStartPeriod")));
    if (extra == CHOICE)
      specs.add(new Spec("within", CHOICE, "Total within", keys("TotalWithinType"))
                .choices(new String[] { "Total", "TOTAL", "Parent", "PARENT" }));
    return (Spec[])specs.toArray(new Spec[specs.size()]);
  }

  private static final Object[] NONE = new Object[0];
  private static final Object[] SPAN_END = new Object[] { "OperandEndPeriod", Integer.valueOf(0) };

  private static final Kind[] KINDS = {
    new Kind(CalcStep.ADD, "Addition", math(), NONE),
    new Kind(CalcStep.SUBTRACT, "Subtraction", math(), NONE),
    new Kind(CalcStep.MULTIPLY, "Multiplication", math(), NONE),
    new Kind(CalcStep.DIVIDE, "Division", math(), NONE),
    new Kind(CalcStep.MOD, "Modulo", math(), NONE),
    new Kind(CalcStep.REM, "Remainder", math(), NONE),
    new Kind(CalcStep.RATIO, "Ratio", twoMeasures(), NONE),
    new Kind(CalcStep.DIFFERENCE, "Difference", twoMeasures(), NONE),
    new Kind(CalcStep.PERCENT_DIFFERENCE, "Percent difference from the first", twoMeasures(), NONE),
    new Kind(CalcStep.PERCENT_DIFFERENCE_REVERSE, "Percent difference from the second", twoMeasures(), NONE),
    new Kind(CalcStep.RANK, "Rank", new Spec[] {
      new Spec("measure", MEASURE, "Measure", keys("RankMeasure", "Operand")),
      new Spec("dim", DIMENSION, "Dimension", keys("RankDimension", "OperandDimension")),
      new Spec("hier", HIERARCHY, "Hierarchy", keys("RankHierarchy", "OperandHierarchy")).dependsOn("dim"),
      new Spec("order", CHOICE, "Order", keys("RankOrder"))
        .choices(new String[] { "Ascending", "ASCENDING", "Descending", "DESCENDING" }),
      new Spec("within", CHOICE, "Rank within", keys("RankWithinType"))
        .choices(new String[] { "Total", "TOTAL", "Parent", "PARENT", "Level", "LEVEL" }),
      new Spec("level", LEVEL, "Level", keys("RankLevel", "RankWithin")).dependsOn("dim")
        .activeWhen("within", "LEVEL") }, NONE),
    new Kind(CalcStep.SHARE, "Share", new Spec[] {
      new Spec("measure", MEASURE, "Measure", keys("Operand")),
      new Spec("dim", DIMENSION, "Dimension", keys("OperandDimension")),
      new Spec("hier", HIERARCHY, "Hierarchy", keys("OperandHierarchy")).dependsOn("dim"),
      new Spec("to", CHOICE, "Share of", keys("OperandMemberType"))
        .choices(new String[] { "Total", "MEMBERTYPE_TOTAL", "Parent", "MEMBERTYPE_PARENT",
                                "Level", "MEMBERTYPE_LEVEL", "Member", "MEMBERTYPE_DIMMEMBER" }),
      new Spec("level", LEVEL, "Level", keys("ShareMember")).dependsOn("dim")
        .activeWhen("to", "MEMBERTYPE_LEVEL"),
      new Spec("member", MEMBER, "Member", keys("ShareDimensionMember", "OperandMember")).dependsOn("dim")
        .activeWhen("to", "MEMBERTYPE_DIMMEMBER") }, NONE),
    new Kind(CalcStep.INDEX, "Index", new Spec[] {
      new Spec("measure", MEASURE, "Measure", keys("Operand")),
      new Spec("dim", TIME_DIM, "Dimension", keys("OperandDimension")),
      new Spec("hier", HIERARCHY, "Hierarchy", keys(CalcStep.OPERAND_HIERARCHY)).dependsOn("dim"),
      new Spec("member", MEMBER, "Base member", keys(CalcStep.OPERAND_TIME_DIM_MEMBER)).dependsOn("dim") },
      new Object[] { CalcStep.OPERAND_DIM_MEMBER, new QDR() }),
    new Kind(CalcStep.PRIOR_VALUE, "Prior value", time(true, 0), NONE),
    new Kind(CalcStep.CHANGE_FROM_PRIOR, "Difference from prior period", time(true, 0), NONE),
    new Kind(CalcStep.PERCENT_CHANGE_FROM_PRIOR, "Percent difference from prior period", time(true, 0), NONE),
    new Kind(CalcStep.FUTURE_VALUE, "Future value", time(true, 0), NONE),
    new Kind(CalcStep.PERIOD_TO_DATE, "Period to date", time(false, 0), NONE),
    new Kind(CalcStep.MOVING_AVERAGE, "Moving average", time(false, SPAN), SPAN_END),
    new Kind(CalcStep.MOVING_MINIMUM, "Moving minimum", time(false, SPAN), SPAN_END),
    new Kind(CalcStep.MOVING_MAXIMUM, "Moving maximum", time(false, SPAN), SPAN_END),
    new Kind(CalcStep.MOVING_TOTAL, "Moving total", time(false, SPAN), SPAN_END),
    new Kind(CalcStep.CUMULATIVE_TOTAL, "Cumulative total", time(false, CHOICE), NONE),
  };

  /**
   * Refuses the characters the name may not hold, beeping when asked to.
   */
  private class NameFilter extends DocumentFilter
  {
    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
      throws BadLocationException
    {
      replace(fb, offset, 0, text, attr);
    }

    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
      throws BadLocationException
    {
      StringBuffer kept = new StringBuffer();
      boolean refused = false;
      for (int i = 0; text != null && i < text.length(); i++)
      {
        if (m_invalidChars.indexOf(text.charAt(i)) >= 0)
          refused = true;
        else
          kept.append(text.charAt(i));
      }
      if (refused && m_beep)
        Toolkit.getDefaultToolkit().beep();
      super.replace(fb, offset, length, kept.toString(), attrs);
    }
  }

  private Query m_query;
  private MetadataManager m_manager;
  private String m_mode = "tabbed";
  private HashMap m_panels = new HashMap();
  private boolean m_allowFormat = true;
  private boolean m_allowSaveLocation = true;
  private CalcStep m_initialStep;
  private StepFilter m_filter;
  private HelpProvider m_helpProvider;
  private String m_invalidChars = "";
  private boolean m_beep;
  private JCheckBox m_showWelcome = new JCheckBox("Show this note next time", true);
  private Container m_container;
  private boolean m_built;
  private JTextField m_name = new JTextField(20);
  private JTextField m_longLabel = new JTextField(20);
  private JTextField m_shortLabel = new JTextField(20);
  private JTextField m_description = new JTextField(20);
  private JComboBox m_kinds = new JComboBox();
  private JPanel m_operands = new JPanel();
  private ArrayList m_fields = new ArrayList();
}
