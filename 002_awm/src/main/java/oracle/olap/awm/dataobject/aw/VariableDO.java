/*
 * Models an analytic workspace variable: fromDescribeOutput runs describe text through a
 * SyntaxElement grammar and copies the matched tokens into the fields, and
 * getObjectSpecificCreateCommands turns those fields back into a "define ... variable" command.
 * The dimension list is held twice, as a Vector and as a string, and each of the two dimension
 * setters rebuilds the other form so they stay in step. Equality depends only on name and
 * workspace.
 */
package oracle.olap.awm.dataobject.aw;

import java.util.Vector;

import oracle.olap.awm.dataobject.aw.parser.DimensionListParser;
import oracle.olap.awm.dataobject.aw.parser.Parser;
import oracle.olap.awm.dataobject.aw.parser.SyntaxElement;
import oracle.olap.awm.util.Logger;

/////////////////////////////////////////////////////////////////////////////
//
/**
 *  This data object represents an AW variable.
 */
//
/////////////////////////////////////////////////////////////////////////////
public class VariableDO 
    extends AwDataObject
    implements IDimensionableDO
{
    /**
     * Fields start as empty strings, which the create command reads as "not given" through its
     * length() > 0 tests on precision, scale and width.
     */
    private String m_dataType = "";
    private String m_precision = "";
    private String m_scale = "";
    private String m_temp = "";
    private String m_space = "";
    private String m_width = "";
    private String m_session = "";
    private Vector m_dimensions = new Vector();
    private String m_dimensionsAsString = "";


    static public String[] DATATYPES = {
        "BOOLEAN",
        "DATE",
        "DATETIME",
        "DECIMAL", 
        "ID",
        "INTEGER",
        "LONGINTEGER", 
        "NTEXT", 
        "NUMBER", 
        "SHORTINTEGER", 
        "SHORT", 
        "TEXT"};
                                                                    


    /**
     * {@inheritDoc}
     */                                                        
    protected String
    getObjectSpecificCreateCommands()
    {
        // Example: name SALES, type NUMBER, precision 10, scale 3, dimension string "TIME
        // PRODUCT", empty space and session gives "define SALES variable NUMBER(10,3) <TIME
        // PRODUCT> ".
        StringBuffer    buf = new StringBuffer(256);

        buf.append("define ").append(getName()).append(" variable ");        
                
        // TEXT and INTEGER are the only types that get a width clause; every other type, NTEXT
        // included, takes the other branch and never emits width.
        if (!getDataType().equals("TEXT") && !getDataType().equals("INTEGER"))
        {
            if (getDataType().equals("NUMBER"))
            {
                buf.append(getDataType());
                // Scale is written only inside the precision parentheses, so a scale set without a
                // precision is dropped from the command.
                if (getPrecision().length() > 0)
                {
                    buf.append("(").append(getPrecision());
                    if (getScale().length() > 0)
                    {
                        buf.append(",").append(getScale());
                    }
                    buf.append(")");
                }
                buf.append(" ");                        
            }
            else
            {
                buf.append( getDataType()).append(" ");
            }
        }
        else
        { 
            buf.append(getDataType()).append(" ");
            if (getWidth().length() > 0)
            {
                buf.append("width ").append(getWidth()).append(" ");                        
            }
        }
        // The test is on the Vector, but the text comes from the string form, so both must agree,
        // which the two dimension setters ensure.
        if (getDimensions().size() > 0)
        {
            buf.append("<").append(getDimensionsAsString()).append("> ");
        }
        // The space keyword follows only for TEXT and NTEXT, and is appended even when empty,
        // leaving an extra blank.
        if (getDataType().equals("TEXT") || getDataType().equals("NTEXT"))
        {
            buf.append(getSpace()).append(" ");    
        }
        
        // Session comes last with no trailing space; if it is empty the command ends on the blank
        // left by the previous clause.
        buf.append(getSession());
        
        return buf.toString();
    }

    

    /**
     * The describeOutput string is parsed and used to create an instance of this class
     * 
     * @param describeOutput
     *          Output from a describe command
     * 
     * @return VariableDO
     *          The newly created and populated data object 
     */                            
    static public VariableDO 
    fromDescribeOutput(String describeOutput)
    {
        // Each element matches the listed keyword(s), or any token when given null; after parsing,
        // getValue0 holds the first matched token and getValue1 the one after it, as the WIDTH and
        // LD reads below rely on.
        SyntaxElement   eDefine = new SyntaxElement(new String[] {"DEFINE"});
        SyntaxElement   eName = new SyntaxElement(null);
        SyntaxElement   eType = new SyntaxElement(new String[] {"VARIABLE"});
        SyntaxElement   eNumber = new SyntaxElement(new String[] {"NUMBER"},4);
        SyntaxElement   eSimple = new SyntaxElement(null);
        SyntaxElement   eDims = new SyntaxElement(null,0,'<');
        SyntaxElement   eTemp = new SyntaxElement(new String[] {"TEMP"});
        SyntaxElement   eSpace = new SyntaxElement(new String[] {"OWNSPACE", "SHAREDSPACE"});
        SyntaxElement   eWidth = new SyntaxElement(new String[] {"WIDTH"},2);
        SyntaxElement   eSession = new SyntaxElement(new String[] {"SESSION"});                            

        // the LD statement follows the session keyword
                
        SyntaxElement   ldStatement = new SyntaxElement(new String[] {"LD"}, 2, (char) 1);

        // Elements are matched in this series order; the inner domain takes either the NUMBER form
        // with its precision/scale token or a single plain type token in eSimple, never both.
        SyntaxElement   statement = SyntaxElement.fromSeriesElements(
                                        new SyntaxElement[] {
                                            eDefine, 
                                            eName, 
                                            eType, 
                                            SyntaxElement.fromDomainElements( 
                                                new SyntaxElement[] { 
                                                    eNumber, 
                                                    eSimple }), 
                                            eWidth, 
                                            eDims, 
                                            eTemp, 
                                            eSpace, 
                                            eSession, 
                                            ldStatement});

        // Parsing fills the elements in place, so every value read below depends on this call
        // running first.
        Parser.getInstance().parseDocument(describeOutput, statement);
                                        
                                                                    
        VariableDO  vdo = new VariableDO();
        vdo.setExists(true);
        // The object is marked as already existing because it is built from a describe of a
        // variable in the workspace.
        vdo.setName(eName.getValue0());
        
        // data type could be a simple like TEXT, or it could be
        // NUMBER(10,3) etc
        
        String dataType = eSimple.getValue0();
        
        // Only a NUMBER match has values; otherwise the plain token read above stays the data
        // type.
        if (eNumber.getValues().size() > 0)
        {
            dataType = eNumber.getValue0();
            String precisionAndScale  = eNumber.getValue1();
            // "10,3" splits into precision "10" and scale "3"; "10" with no comma sets precision
            // only and leaves scale empty.
            int indexOfComma = precisionAndScale.indexOf(",");
            if (indexOfComma == -1)
            {
                vdo.setPrecision(precisionAndScale);
            }
            else
            {
                vdo.setPrecision(precisionAndScale.substring(0,indexOfComma));
                vdo.setScale(precisionAndScale.substring(indexOfComma+1));
            }
        }
        
        vdo.setDataType(dataType);
        // getValue1 skips the WIDTH keyword and takes the number that follows it.
        vdo.setWidth(eWidth.getValue1());    
        vdo.setDimensions(DimensionListParser.parseDimensionList(eDims.getValue0()));
        vdo.setTemp(eTemp.getValue0());
        vdo.setSpace(eSpace.getValue0());
        vdo.setSession(eSession.getValue0());                                
        vdo.setLd(ldStatement.getValue1());
        // Properties are read from the whole describe text, separately from the grammar above.
        vdo.populateProperties(describeOutput);
                
        // The check keeps the describe text and the object dump from being turned into strings
        // when logging is off.
        if (Logger.isLogging())
        {
            Logger.logDebug("VariableDO.fromDescribeOutput", 
                "Description " + describeOutput + " created data object:");
            Logger.logDebug("VariableDO.fromDescribeOutput", vdo);
        }
                
        return vdo;
    }

    /**
     *  Test this object against another object by name and workspace.
     *  
     *  @param other
     *         Another data object
     *         
     *  @return boolean
     *         true if the other object is a VariableDO with the same name and workspace, otherwise false.
     */
    public boolean
    equals(Object other)
    {
        boolean result = false;
        // Any object that is not a VariableDO, null included, gives false; names are compared
        // case-sensitively with String.equals.
        if (other instanceof VariableDO)
        {
            result = getName().equals(((VariableDO)other).getName()) &&
                     getWorkspaceDO().equals(((VariableDO)other).getWorkspaceDO());
        }
        return result;            
    }

    /**
     * {@inheritDoc}
     */                                                
    public String 
    toString()
    {
        StringBuffer    buf = new StringBuffer(128);
        
        // The field values are printed directly, apart from name, LD and properties, which come
        // from the superclass accessors.
        buf.append("{VariableDO")
           .append(": m_name = ").append(getName())
           .append(", m_dataType = ").append(m_dataType)
           .append(", m_width = ").append(m_width)
           .append(", m_precision = ").append(m_precision)
           .append(", m_scale = ").append(m_scale)
           .append(", m_dimensions = ").append(m_dimensions)
           .append(", m_temp = ").append(m_temp)
           .append(", m_space = ").append(m_space)
           .append(", m_session = ").append(m_session)        
           .append(", m_ld = ").append(getLd())
           .append(", m_properties = ").append(dumpProperties());
        buf.append("}");
    
        return buf.toString();                
    }



    /////////////////////////////////////////////////////////////////////////////
    //
    //  DATA MODEL USE ONLY ACCESS METHODS
    //
    /////////////////////////////////////////////////////////////////////////////
    /**
     * ONLY USE BY DATA MODEL
     * @param dataType
     */
    public void
    setDataType(String dataType)
    {
        m_dataType = dataType;
    }

    /**
     * ONLY USE BY DATA MODEL
     */
    public String
    getDataType()
    {
        return m_dataType;
    }
    /**
     * ONLY USE BY DATA MODEL
     * @param width
     */
    public void
    setWidth(String width)
    {
        m_width = width;
    }

    /**
     * ONLY USE BY DATA MODEL
     */
    public String
    getWidth()
    {
        return m_width;
    }


    /**
     * ONLY USE BY DATA MODEL
     * @param precision
     */
    public void
    setPrecision(String precision)
    {
        m_precision = precision;
    }

    /**
     * ONLY USE BY DATA MODEL
     */
    public String
    getPrecision()
    {
        return m_precision;
    }

    /**
     * ONLY USE BY DATA MODEL
     * @param scale
     */
    public void
    setScale(String scale)
    {
        m_scale = scale;
    }

    /**
     * ONLY USE BY DATA MODEL
     */
    public String
    getScale()
    {
        return m_scale;
    }


    /**
     * ONLY USE BY DATA MODEL
     * @param temp
     */
    public void
    setTemp(String temp)
    {
        m_temp = temp;
    }

    /**
     * ONLY USE BY DATA MODEL
     */
    public String
    getTemp()
    {
        return m_temp;
    }


    /**
     * ONLY USE BY DATA MODEL
     * @param space
     */
    public void
    setSpace(String space)
    {
        m_space = space;
    }

    /**
     * ONLY USE BY DATA MODEL
     */
    public String
    getSpace()
    {
        return m_space;
    }


    /**
     * ONLY USE BY DATA MODEL
     * @param session
     */
    public void
    setSession(String session)
    {
        m_session = session;
    }

    /**
     * ONLY USE BY DATA MODEL
     */
    public String
    getSession()
    {
        return m_session;
    }

    /**
     * ONLY USE BY DATA MODEL
     * @param dimensions (Object must be a Vector of Strings)
     */
    public void
    setDimensions(Vector dimensions)
    {
        // The Vector is stored first, and the string is taken from the superclass
        // getDimensionsAsString, because the override below would just return the old string
        // field.
        m_dimensions = dimensions;
        m_dimensionsAsString = super.getDimensionsAsString();
    }

    /**
     * {@inheritDoc}
     */                                                                
    public Vector
    getDimensions()
    {
        // The stored Vector itself is returned, so changes a caller makes to it are not carried
        // into the string form.
        return m_dimensions;
    }


    /**
     * ONLY USE BY DATA MODEL
     * @param dimensionsAsString
     */
    public void
    setDimensionsAsString(String dimensionsAsString)
    {
        // The string is kept as given and reparsed into the Vector, so both forms describe the
        // same dimensions.
        m_dimensionsAsString = dimensionsAsString;
        m_dimensions = DimensionListParser.parseDimensionList(dimensionsAsString);
    }

    /**
     * {@inheritDoc}
     */                                                                    
    public String
    getDimensionsAsString()
    {
        return m_dimensionsAsString;
    }

}
