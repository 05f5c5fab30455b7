/*
 * Wraps a calculated measure that is defined through BI Beans and belongs to a cube. update()
 * copies names and definitions from an edited measure into the model object, alters it in the AW
 * and then releases the BI session resources handed in through the setters. createFromFile loads a
 * measure from a saved interaction file and checks that it belongs to the target cube. It then
 * rewrites the schema names inside its BI Beans definition and attaches it to that cube.
 */
package oracle.olap.awm.dataobject.modeler;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;

import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.DerivedMeasure;
import oracle.AWXML.Measure;
import oracle.AWXML.OlapMeasure;
import oracle.dss.appmodule.client.BISession;
import oracle.dss.connection.client.Connection;
import oracle.dss.dataSource.client.QueryManager;
import oracle.dss.metadataManager.client.MetadataManager;
import oracle.dss.selection.calcStep.CalcStep;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.initializer.MetadataInitializer;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;

import org.xml.sax.SAXException;

/**
 * DerivedMeasureDO
 */
public class DerivedMeasureDO extends ModelDO {

    public DerivedMeasureDO(){super();}

    public DerivedMeasureDO(BaseObject bo){super(bo);}

    public DerivedMeasure getModelObject(){return (DerivedMeasure) getBaseObject();}

    public void update(java.sql.Connection conn, DataObject oldEditDO) throws SQLException {
		Cube cube = (Cube) getModelObject().getOwner();
		super.getWorkspaceDO().getModelAW();

        try {
            // The measure is altered only when setMeas supplied an edited copy; input is frozen
            // meanwhile.
            if (m_meas != null) {
                AwmFrame.getInstance().freezeInput(true);

                AWConnection awConn = super.getAWConnection();

                DerivedMeasure dm = getModelObject();

    			dm.setPluralName(m_meas.getPluralName());
    			dm.setLongName(m_meas.getLongName());
    			dm.setShortName(m_meas.getShortName());
    			// The expression text is cleared, so the definition is carried by the bean input
    			// and the BI Beans definition alone.
    			dm.setExpressionText(null);
    			dm.setBeanInput(((DerivedMeasure)m_meas).getBeanInput());
    			dm.setBIBeansDefinition(((DerivedMeasure)m_meas).getBIBeansDefinition());

                dm.Alter(awConn);
            }
			
			// The BI resources are released only when a query manager was set; the other handles
			// are then used without null checks, so they are expected to be set along with it.
			if (m_qm != null) {
                m_qm.close();
				m_metadataManager.detach();
				m_metadataManager.free();
				m_connection.disconnect();
				m_connection.free();
				m_biSession.disconnect();
            }

            AwmFrame.getInstance().freezeInput(false);
        } catch (Exception ex) {
        	AwmFrame.getInstance().freezeInput(false);
            MiscUtils.showError(ex);
			Logger.logError("DerivedMeasureDO.update()", ex);
        }
    }
    /**
     * Returns null when the file yields no objects or when the first object is neither measure
     * type.
     */
    public static DerivedMeasureDO createFromFile(CubeDO cubeDO, String fileName) throws SQLException, FileNotFoundException, IOException, SAXException{
       ArrayList bolist = readInteractionFromFile(cubeDO.getWorkspaceDO(), fileName);
       BaseObject bo = null;
       DerivedMeasureDO dmDO = null;
       if(bolist.size() > 0) bo = (BaseObject)bolist.get(0);
       if (bo instanceof DerivedMeasure || bo instanceof OlapMeasure){
       	   dmDO = new DerivedMeasureDO(bo);
           dmDO.setWorkspaceDO(cubeDO.getWorkspaceDO());
           AW aw = cubeDO.getWorkspaceDO().getModelAW();
           DerivedMeasure dm = (DerivedMeasure)dmDO.getModelObject();
           
           String meas_cube = dm.getId();
           // The owning cube name is the id up to the first dot, so an id "SALES.PROFIT" gives
           // "SALES", which must equal the target cube's name.
           meas_cube = meas_cube.substring(0,meas_cube.indexOf('.'));
           String  cube_name = cubeDO.getModelObject().getName();
           
           //Check to make sure that the cube of the measure defined by the BIBeans is the same as the current cube
           if (meas_cube.compareTo(cube_name) != 0){
           	MiscUtils.showError(MessageFormat.format("The {0} target cube for the calculated measure is different from the {1} source cube",cube_name,meas_cube),null);
           	// On a mismatch the loaded object is deleted from the AW, but the wrapper is still
           	// returned.
           	bo.Delete(cubeDO.getAWConnection());
           } else{
	       	   // Schema names are rewritten before the measure is attached to the cube by its
	       	   // actual type.
	       	   updateAWDerivedMeasure(dm,aw.getSchema());
	       	   if (bo instanceof DerivedMeasure) cubeDO.getModelObject().addDerivedMeasure(dmDO.getModelObject());
	       	   if (bo instanceof OlapMeasure) cubeDO.getModelObject().addOlapMeasure((OlapMeasure)dmDO.getBaseObject());
           }
       }
       return dmDO;
    }
    
    /**
     * After each "MDM!" marker, skips two characters and replaces the text up to the next dot with
     * the upper-cased schema name. Markers followed by "MEASUREDIMENSION" are left alone. Example:
     * "MDM!XYsales.C1.AMT" with schema "hr" becomes "MDM!XYHR.C1.AMT".
     */
    public static void updateAWDerivedMeasure(Measure m, String schemaName){
       String bibeans_definition = null;
       DerivedMeasure dm = null;
       OlapMeasure om = null;
       if (m instanceof DerivedMeasure){
       	   dm = (DerivedMeasure)m;
  	       bibeans_definition = dm.getBIBeansDefinition();
       }	
       if (m instanceof OlapMeasure){
       	   om = (OlapMeasure)m;	
       	   bibeans_definition = om.getBIBeansDefinition();	 
       }	
       
       String tmpDef = null;       
       int from_index = 0;    
       int MDM_index = 0;
       
       if (bibeans_definition != null){
       	   // replace the schema name after each "MDM!" reference, except for the measure dimension
       	   MDM_index = bibeans_definition.indexOf("MDM!",from_index);
       	   while (MDM_index > -1){
       	   	  from_index = MDM_index+4;
       	   	  tmpDef = bibeans_definition.substring(from_index,from_index+16);
       	   	  // A measure dimension reference is skipped past its 16 characters without any
       	   	  // change.
       	   	  if (tmpDef.compareTo("MEASUREDIMENSION") != 0){
	       	   	  from_index = from_index + 2;
       	   	      MDM_index = bibeans_definition.indexOf('.',from_index);
       	   	      if (MDM_index > -1){
       	   	      	int index_lenght = MDM_index-from_index;
       	   	      	tmpDef = bibeans_definition;
       	   	      	bibeans_definition = tmpDef.substring(0,from_index);
       	   	      	tmpDef = tmpDef.substring(MDM_index);
       	   	      	schemaName = schemaName.toUpperCase();
       	   	      	bibeans_definition = bibeans_definition.concat(schemaName).concat(tmpDef);
       	   	      	// The next search restarts from the dot's position in the text before the
       	   	      	// replacement.
       	   	      	from_index = MDM_index; 
       	   	      }
       	   	  } else {
       	   	  	from_index = from_index + 16;
       	   	  }
       	   	  MDM_index = bibeans_definition.indexOf("MDM!",from_index);
       	   }
       	   if (m instanceof DerivedMeasure) dm.setBIBeansDefinition(bibeans_definition);
       	   if (m instanceof OlapMeasure) om.setBIBeansDefinition(bibeans_definition);
       }	
    }
    
	public Cube getOwnerCube() {
		return (Cube) getBaseObject().getOwner();
	}
	/**
	 * The cube wrapper is built once and reused.
	 */
	public CubeDO getOwnerCubeDO() {
		if(m_cubeDO == null) {
			m_cubeDO = new CubeDO(getOwnerCube());
			m_cubeDO.setWorkspaceDO(getWorkspaceDO());
		}
		return m_cubeDO;
	}
	/**
	 * These setters hold the state that update() consumes: the edited measure and the BI session
	 * objects it closes.
	 */
	public void setMeas(Measure m) {
		m_meas = m;
	}

      public void setCalcStep(CalcStep calcStep) {
		  m_calcStep = calcStep;
	  }
	  
      public void setMetadataInit(MetadataInitializer mdInitializer) {
		  m_mdInitializer = mdInitializer;
	  }
	  
      public void setBISession(BISession bis) {
      		m_biSession = bis;
      	}
      	
      public void setQueryManager(QueryManager qm) {
      		m_qm = qm;
      	}

      public void setMetaManager(MetadataManager mm) {
      		m_metadataManager = mm;
      	}
      	
      public void setConn(Connection connection) {
      		m_connection = connection;
      	}

    private MetadataInitializer m_mdInitializer = null;
    private CalcStep m_calcStep = null;
    private BISession m_biSession = null;
    private MetadataManager m_metadataManager = null;
    private Connection m_connection;
    private QueryManager m_qm = null;
    private Measure m_meas = null;
	private CubeDO m_cubeDO;
}
