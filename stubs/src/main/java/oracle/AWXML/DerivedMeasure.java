/* Stand-in for the maker's workspace metadata API (not available): a calculated measure of a cube,
   kept as its calculation (bean input), the calculation builder's definition and its expression. */
package oracle.AWXML;

public class DerivedMeasure extends Measure
{
    DerivedMeasure()
    {
    }

    public DerivedMeasure(Cube cube)
    {
        super(cube);
    }

    String getOwnerList()
    {
        return "DerivedMeasures";
    }

    public String getBeanInput()
    {
        return value("BeanInput", null);
    }

    public void setBeanInput(String input)
    {
        prop("BeanInput", input);
    }

    public String getBIBeansDefinition()
    {
        return value("BIBeansDefinition", null);
    }

    public void setBIBeansDefinition(String definition)
    {
        prop("BIBeansDefinition", definition);
    }

    /**
     * The expression as set, or else that of its calculation: a generic expression as written
     * (quotes unescaped), any other kind as the engine's formula for it.
     */
    public String getExpressionText()
    {
        String text = value("ExpressionText", null);
        String input = getBeanInput();
        if (text != null || input == null)
            return text;
        return input.startsWith(AWStore.GENERIC_EXPRESSION)
            ? input.substring(AWStore.GENERIC_EXPRESSION.length()).replace("\\'", "'") : AWStore.formula(input);
    }

    public void setExpressionText(String text)
    {
        prop("ExpressionText", text);
    }

    /** True when the measure has a calculation. */
    public boolean isValid()
    {
        return getBeanInput() != null && getBeanInput().length() > 0;
    }
}
