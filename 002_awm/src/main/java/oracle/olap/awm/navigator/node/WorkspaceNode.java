/*
 * Shows one analytic workspace as a node in the navigator tree and drives everything the user does
 * to it from there. The label and font reflect the workspace's attachment state and pending
 * changes. Expanding the node may first attach the workspace, either directly or through a dialog.
 * The children are either the raw AW object folders or the modeler folders, chosen by the
 * navigator type. The popup menu's items carry action commands that come back to actionPerformed,
 * which runs detach, commit, rollback, XML save and load, build, upgrade and import/export. All
 * attachment state is read from and written to the shared AwAttachmentManager and AwmFrame
 * singletons, keyed by the workspace and its qualified name.
 */
package oracle.olap.awm.navigator.node;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import oracle.AWAction.BuildDatabase;
import oracle.AWAction.Create;
import oracle.AWAction.Interaction;
import oracle.AWXML.AW;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.connection.AwAttachmentDialog;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.modelview.upgrade.BatchAWUpgradeDialog;
import oracle.olap.awm.dataobject.dialog.olapcatalog.TableDialog;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.LanguageDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.RootNodeModel;
import oracle.olap.awm.navigator.node.aw.AggmapFolderNode;
import oracle.olap.awm.navigator.node.aw.AwNode;
import oracle.olap.awm.navigator.node.aw.DimensionFolderNode;
import oracle.olap.awm.navigator.node.aw.FormulaFolderNode;
import oracle.olap.awm.navigator.node.aw.ModelFolderNode;
import oracle.olap.awm.navigator.node.aw.ProgramFolderNode;
import oracle.olap.awm.navigator.node.aw.RelationFolderNode;
import oracle.olap.awm.navigator.node.aw.ValuesetFolderNode;
import oracle.olap.awm.navigator.node.aw.VariableFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerCalcPlansFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerDimensionFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerLanguageNode;
import oracle.olap.awm.navigator.node.modeler.ModelerMeasureFFolderNode;
import oracle.olap.awm.navigator.node.modeler.cube.ModelerCubeFolderNode;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.ui.SwingWorker;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.NoSuchItemException;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.wizard.awbuild.BuildWizardHelper;
import oracle.olap.awm.wizard.mview.RunSQLDialog;

/**
 * Registers itself as the listener of every popup item it creates, so menu clicks on this node
 * come back to this object's actionPerformed.
 */
public class WorkspaceNode extends AwNode implements ActionListener
{

	/**
	 * Describes this node type, its data object class and the folder node types it can contain; it
	 * is built once in the static initializer at the end of the class.
	 */
	public static final NodeInfo NODE_INFO;
	/**
	 * Selects which children getChildren returns: 3 gives the AW object folders, 0 gives the
	 * modeler folders, and any other value gives null; 0 and 1 also mark new data objects as
	 * model-view.
	 */
	private int m_navigatorType;
	/**
	 * Only used to seed the schema of the WorkspaceDO made in getNewDataObject; it stays null for
	 * the single-argument and boolean constructors.
	 */
	private SchemaDO m_schemaDO;
	/**
	 * Icon for nodes built through the schema constructors; the boolean constructor uses the OLAP
	 * catalog icon below.
	 */
	private static final String ICON_FILENAME = "workspace.gif";
	private static final String ICON_FILENAME_OLAP_CATALOG = "workspaceOC.gif";
	/**
	 * Popup items set these command strings and actionPerformed compares against them, mostly with
	 * literals of the same value; save, rollback and several action_ commands are matched with
	 * startsWith, so a longer command sharing that prefix takes the same branch.
	 */
	private static final String ACTION_DETACH = "detach";
	private static final String ACTION_IMPORT = "import";
	private static final String ACTION_EXPORT = "export";
	private static final String ACTION_ROLLBACK = "rollback";
	private static final String ACTION_UPDATE = "update";
	private static final String ACTION_SAVE = "save";
	private static final String ACTION_ENABLE_STANDARD_FORM = "standard_form";
	private static final String ACTION_BUILD_AW = "buildaw";
	private static final String ACTION_WORKSPACE_DELETE = "action_workspace_delete";
	private static final String ACTION_CWM2 = "action_cwm2";
	private static final String ACTION_WIZARD_BUILD = "model_wizard_build";
	private static final String ACTION_SAVE_XML = "action_save_xml";
	private static final String ACTION_READ_XML = "action_read_xml";
	private static final String ACTION_BUILD_LOG = "action_build_log";
	private static final String ACTION_BUILD_JOB_HISTORY = "action_build_job_history";
	private static final String ACTION_BUILD_JOB_RUNNING = "action_build_job_running";

	private static final String ACTION_UPGRADE_10_2 = "upgrade_10_2";
	
	/**
	 * Visibility switches for the modeler view, all true by default; getModelerViewChildren reads
	 * them each time it builds children, so changes take effect on the next rebuild.
	 */
	boolean m_showModelViewerDimensionFolderNode = true;
	boolean m_showModelViewerDimensionFolderNodeExpand = true;
	boolean m_showModelViewerCubeFolderNode = true;
	boolean m_showModelViewerCalcPlanFolderNode = true;
	boolean m_showModelViewerMeasureFolderNode = true;
	boolean m_showModelViewerDimensions_ChildNode = true;
	boolean m_showModelViewerCubes_ChildNode = true;
	boolean m_showModelerViewCube_ChildNodeMapping = true;
	boolean m_showModelerViewCube_ChildNodeCalculatedMeasure = true;

	/**
	 * Uses no schema and navigator type 0, so this node shows the modeler view.
	 */
	public WorkspaceNode(WorkspaceDO workspacedo)
	{
		this(workspacedo, (SchemaDO)null, 0);
	}

	public WorkspaceNode(WorkspaceDO workspacedo, SchemaDO schemado)
	{
		this(workspacedo, schemado, 0);
	}

	/**
	 * The same WorkspaceDO serves as both the node's data object and its workspace, and its
	 * DatabaseDO is copied onto the node so later connection lookups work.
	 */
	public WorkspaceNode(WorkspaceDO workspacedo, SchemaDO schemado, int i)
	{
		super("workspace.gif");
		setDataObject(workspacedo);
		setWorkspaceDO(workspacedo);
		setDatabaseDO(workspacedo.getDatabaseDO());
		String s = workspacedo.getName();
		// The stored label is the bare name; getLabel is overridden and rebuilds the displayed
		// text with the attachment suffix on each call.
		setLabel(s);
		m_navigatorType = i;
		m_schemaDO = schemado;
	}

	/**
	 * The boolean is not read; the navigator type keeps its default of 0 and the schema stays
	 * null, so such a node shows the modeler view.
	 */
	public WorkspaceNode(WorkspaceDO workspacedo, boolean flag, int i)
	{
		super("workspaceOC.gif");
		setDataObject(workspacedo);
		setWorkspaceDO(workspacedo);
		setDatabaseDO(workspacedo.getDatabaseDO());
		String s = workspacedo.getName();
		setLabel(s);
	}

	public String getLabel()
	{
		String s = "";
		// Maps the attachment mode to a resource key: -1 not attached, 0 read-only, 1 read/write,
		// 2 read/write exclusive, 3 read/write multi; any other mode leaves the key empty.
		switch(getWorkspaceDO().getAttachmentMode())
		{
		default:
			break;

		case -1: 
			s = "NAVIGATOR.NODE.AW.WORKSPACE.SUFFIX.NOT_ATTACHED";
		break;

		case 0:
			s = "NAVIGATOR.NODE.AW.WORKSPACE.SUFFIX.READ_ONLY";
		break;

		case 1:
			s = "NAVIGATOR.NODE.AW.WORKSPACE.SUFFIX.READ_WRITE";
		break;

		case 2:
			s = "NAVIGATOR.NODE.AW.WORKSPACE.SUFFIX.READ_WRITE_EXCLUSIVE";
		break;

		case 3:
			s = "NAVIGATOR.NODE.AW.WORKSPACE.SUFFIX.READ_WRITE_MULTI";
		break;
		}
		String suffix = ResourceUtils.getString(s);
		// The resolved suffix is appended directly to the name with no separator, so any spacing
		// must come from the resource text.
		return (new StringBuffer()).append(getWorkspaceDO().getName()).append(suffix).toString();
	}

	/**
	 * Derives the tree font from the inherited one, keeping its family and size and changing only
	 * the style.
	 */
	public Font getPaintFont()
	{
		// Starts from Font.BOLD (1), so every workspace node is drawn bold.
		int style = 1;
		StringBuffer stringbuffer = new StringBuffer(getWorkspaceDO().getOwner());
		stringbuffer.append(".");
		stringbuffer.append(getWorkspaceDO().getName());
		// Adds Font.ITALIC (2) when there are pending changes and the attachment is not read-only,
		// giving 1|2 = 3, bold italic. The dirty check uses the qualified name, while the mode
		// lookup uses the owner.name string built just above.
		if(AwAttachmentManager.getInstance().isDirty(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()) && AwAttachmentManager.READ_ONLY != AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(), stringbuffer.toString()))
			style |= 2;
		Font font = super.getPaintFont();
		Font paintFont = new Font(font.getName(), style, font.getSize());
		return paintFont;
	}

	/**
	 * Collapsing always goes straight to the superclass. Expanding is allowed only once the
	 * workspace is attached, and may attach it first.
	 */
	public void setExpanded(boolean flag)
	{
		if(!flag)
		{
			super.setExpanded(flag);
		} else
		{
			Logger.logDebug("WorkspaceNode.setExpanded", (new StringBuffer()).append(" Qualified Name = ").append(getWorkspaceDO().getQualifiedName()).toString());
			Logger.logDebug("WorkspaceNode.setExpanded", (new StringBuffer()).append(" Mode = ").append(AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName())).toString());
			// The first check asks the attachment manager under the qualified name; if the
			// workspace is attached there, the node expands with no further work.
			if(AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()) != AwAttachmentManager.NOT_ATTACHED)
			{
				super.setExpanded(flag);
			} else
			{
				Logger.logDebug("WorkspaceNode.setExpanded", (new StringBuffer()).append(" Attachment Mode = ").append(AwmFrame.getInstance().getAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getName())).toString());
				Logger.logDebug("WorkspaceNode.setExpanded", (new StringBuffer()).append(" Label = ").append(getLabel()).toString());
				// The second check asks AwmFrame under the plain name. Only when both report not
				// attached is an attach started; otherwise the frame's view wins and the node
				// expands.
				if(AwmFrame.getInstance().getAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getName()) == AwAttachmentManager.NOT_ATTACHED)
				{
					boolean showAttachDialog = false;
					// Only a preference value starting with "Y" (any case) shows the attachment
					// dialog; any other value attaches read/write without asking.
					String s = PreferencesManager.getInstance().getPreference("_aw.model.show.attach").toUpperCase();
					if(s.startsWith("Y"))
						showAttachDialog = true;
					// Without the preference, attach read/write directly instead of asking the user
					if(!showAttachDialog)
					{
						try
						{
							// Input is frozen while the read/write attach (mode 1) runs, and the
							// finally block always unfreezes it. If the attach throws, the error
							// is shown and the node stays collapsed.
							AwmFrame.getInstance().freezeInput(true);
							AwAttachmentManager.getInstance().attachInThread(getWorkspaceDO().getConnection(), getWorkspaceDO(), getWorkspaceDO().getQualifiedName(), 1);
							super.setExpanded(flag);
						}
						catch(SQLException sqlexception)
						{
							Logger.logError("WorkspaceNode.setExpanded", sqlexception);
							String message = ResourceUtils.getString("Unable to attach {0} Analytic Workspace read write", getWorkspaceDO().getQualifiedName());
							MiscUtils.showError(message, sqlexception);
						}
						finally
						{
							AwmFrame.getInstance().freezeInput(false);
						}
						// Refreshes the import/export menu state here because the early return
						// skips the refresh at the end of the method.
						AwmFrame.getInstance().setMenuImpExpEnabled();
						return;
					}
					// The dialog is modal through runDialog and disposed before its result is
					// read. A cancel leaves the node collapsed.
					AwAttachmentDialog awattachmentdialog = new AwAttachmentDialog(AwmFrame.getInstance(), getWorkspaceDO().getQualifiedName(), getWorkspaceDO());
					awattachmentdialog.runDialog();
					awattachmentdialog.dispose();
					if(!awattachmentdialog.isCancelled())
					{
						AwmFrame.getInstance().setAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName(), awattachmentdialog.getPanel().getMode());
						// Reads the mode back from the manager after setting it, so the node
						// expands only if the chosen mode actually left the workspace attached.
						if(AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()) != AwAttachmentManager.NOT_ATTACHED)
							super.setExpanded(flag);
					}
				} else
				{
					super.setExpanded(flag);
				}
			}
		}
		// Runs after every path except the automatic attach, which refreshes on its own before
		// returning.
		AwmFrame.getInstance().setMenuImpExpEnabled();
	}

	/**
	 * Dispatches on the navigator type given at construction; type 1 and any value other than 0 or
	 * 3 return null.
	 */
	public Vector getChildren()
	{
		if(m_navigatorType == 3)
			return getAWChildren();
		if(m_navigatorType == 0)
			return getModelerViewChildren();
		else
			return null;
	}

	/**
	 * Builds the modeler folders in a fixed order: dimensions, cubes, measures, calculation plans,
	 * then language. Each folder is only added when its flag allows it.
	 */
	public Vector getModelerViewChildren()
	{
		AwNode dimensionFolder = null;
		AwNode cubeFolder = null;
		AwNode calcPlansFolder = null;
		Object obj = null;
		AwNode languageNode = null;
		Vector vector = new Vector();
		// An unattached workspace, or one whose model AW is null, gets an empty list, so the tree
		// shows no children until an attach succeeds.
		if(AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()) == AwAttachmentManager.NOT_ATTACHED)
			return vector;
		if(getWorkspaceDO().getModelAW() == null)
			return new Vector();
		if(isModelerViewDimensionFolderNodeToBeShown())
		{
			// The flag chooses between the default folder constructor and the one given false; the
			// same pattern is used for the cube folder below.
			if(isModelerViewDimensions_ChildNodeToBeShown())
				dimensionFolder = new ModelerDimensionFolderNode(getWorkspaceDO(), ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.DIMENSION_CUBE_FOLDER.LABEL"));
			else
				dimensionFolder = new ModelerDimensionFolderNode(getWorkspaceDO(), ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.DIMENSION_CUBE_FOLDER.LABEL"), false);
			dimensionFolder.setWorkspaceDO(getWorkspaceDO());
			vector.addElement(dimensionFolder);
		}
		if(isModelerViewCubeFolderNodeToBeShown())
		{
			if(isModelerViewCubes_ChildNodeToBeShown())
				cubeFolder = new ModelerCubeFolderNode(getWorkspaceDO(), ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.CUBE_FOLDER.LABEL"));
			else
				cubeFolder = new ModelerCubeFolderNode(getWorkspaceDO(), ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.CUBE_FOLDER.LABEL"), false);
			// Mapping and calculated-measure sub-nodes are switched off on the folder itself after
			// construction. This is why the folder is cast back to ModelerCubeFolderNode.
			if(!isModelerViewCubes_ChildNodeMappingToBeShown())
				((ModelerCubeFolderNode)cubeFolder).showMappingNode(false);
			if(!isModelerViewCubes_ChildNodeCalculatedMeasureToBeShown())
				((ModelerCubeFolderNode)cubeFolder).showCalculatedMeasureNode(false);
			cubeFolder.setWorkspaceDO(getWorkspaceDO());
			vector.addElement(cubeFolder);
		}
		if(isModelerViewMeasureFolderNodeToBeShown())
		{
			AwNode measureFolder = new ModelerMeasureFFolderNode(getWorkspaceDO(), ResourceUtils.getString("NAVIGATOR.NODE.MODELER.MEASUREF_FOLDER.LABEL"));
			measureFolder.setWorkspaceDO(getWorkspaceDO());
			vector.addElement(measureFolder);
		}
		if(isModelerViewCalcPlanFolderNodeToBeShown())
		{
			calcPlansFolder = new ModelerCalcPlansFolderNode(getWorkspaceDO(), ResourceUtils.getString("NAVIGATOR.NODE.MODELER.CALC_PLANS_FOLDER.LABEL"));
			calcPlansFolder.setWorkspaceDO(getWorkspaceDO());
			vector.addElement(calcPlansFolder);
		}
		// The language node is added only for workspaces at 10.2 or later, and not in the two
		// build trees, so in those trees the list holds at most the four folders above.
		if(!getWorkspaceDO().isVersionPre10_2() && getTreeType() != RootNodeModel.OLAP_MODELER_BUILD_AW && getTreeType() != RootNodeModel.OLAP_MODELER_BUILD_CALCPLAN)
		{
			// The language data object wraps the model AW and gets this workspace so the node can
			// reach its connection.
			LanguageDO languagedo = new LanguageDO(getWorkspaceDO().getModelAW());
			languagedo.setWorkspaceDO(getWorkspaceDO());
			languageNode = new ModelerLanguageNode(languagedo, ResourceUtils.getString("NAVIGATOR.NODE.MODELER.LANGUAGE.LABEL"));
			languageNode.setWorkspaceDO(getWorkspaceDO());
			vector.addElement(languageNode);
		}
		return vector;
	}

	/**
	 * Always returns the same eight AW object folders in this order, without checking the
	 * attachment mode. Each folder gets this workspace as both its data object and its workspace.
	 */
	public Vector getAWChildren()
	{
		AwNode dimensionFolder = null;
		AwNode variableFolder = null;
		AwNode relationFolder = null;
		AwNode formulaFolder = null;
		AwNode programFolder = null;
		AwNode aggmapFolder = null;
		Vector vector = new Vector();
		dimensionFolder = new DimensionFolderNode();
		dimensionFolder.setDataObject(getWorkspaceDO());
		dimensionFolder.setWorkspaceDO(getWorkspaceDO());
		vector.addElement(dimensionFolder);
		variableFolder = new VariableFolderNode();
		variableFolder.setWorkspaceDO(getWorkspaceDO());
		variableFolder.setDataObject(getWorkspaceDO());
		vector.addElement(variableFolder);
		relationFolder = new RelationFolderNode();
		relationFolder.setWorkspaceDO(getWorkspaceDO());
		relationFolder.setDataObject(getWorkspaceDO());
		vector.addElement(relationFolder);
		formulaFolder = new FormulaFolderNode();
		formulaFolder.setWorkspaceDO(getWorkspaceDO());
		formulaFolder.setDataObject(getWorkspaceDO());
		vector.addElement(formulaFolder);
		programFolder = new ProgramFolderNode();
		programFolder.setWorkspaceDO(getWorkspaceDO());
		programFolder.setDataObject(getWorkspaceDO());
		vector.addElement(programFolder);
		aggmapFolder = new AggmapFolderNode();
		aggmapFolder.setWorkspaceDO(getWorkspaceDO());
		aggmapFolder.setDataObject(getWorkspaceDO());
		vector.addElement(aggmapFolder);
		AwNode modelFolder = new ModelFolderNode();
		modelFolder.setWorkspaceDO(getWorkspaceDO());
		modelFolder.setDataObject(getWorkspaceDO());
		vector.addElement(modelFolder);
		AwNode valuesetFolder = new ValuesetFolderNode();
		valuesetFolder.setWorkspaceDO(getWorkspaceDO());
		valuesetFolder.setDataObject(getWorkspaceDO());
		vector.addElement(valuesetFolder);
		return vector;
	}

	/**
	 * Creates a blank WorkspaceDO on the same database for a new workspace and carries over this
	 * node's schema, which may be null. Navigator types 0 and 1 flag it as model-view.
	 */
	public DataObject getNewDataObject(String s)
	throws Exception
	{
		WorkspaceDO workspacedo = new WorkspaceDO(getDatabaseDO());
		workspacedo.setSchemaDO(m_schemaDO);
		if(m_navigatorType == 1 || m_navigatorType == 0)
			workspacedo.setIsModelView(true);
		return workspacedo;
	}

	/**
	 * Loads the WorkspaceDO class once through loadClass and caches it in the static field shared
	 * with the static initializer and createWorkspaceFromFile.
	 */
	public Class[] getCreateDataObjectTypes()
	{
		return (new Class[] {
				workspaceDOClass == null ? workspaceDOClass = loadClass("oracle.olap.awm.dataobject.aw.WorkspaceDO") : workspaceDOClass
		});
	}

	public boolean canDelete()
	{
		return false;
	}

	public boolean canRefresh()
	{
		return true;
	}

	/**
	 * Handles every popup command of this node as one chain of branches on the item's action
	 * command; only the first matching branch runs. The superclass handler runs first for any
	 * shared commands.
	 */
	public void actionPerformed(ActionEvent actionevent)
	{
		super.actionPerformed(actionevent);
		// The data object is the same WorkspaceDO the constructors stored, so workspacedo and
		// getWorkspaceDO() refer to one object here.
		WorkspaceDO workspacedo = (WorkspaceDO)getDataObject();
		JMenuItem jmenuitem = (JMenuItem)actionevent.getSource();
		if(jmenuitem.getActionCommand().equals("detach"))
		{
			// A negative answer means nothing happens at all. Answer 1 saves pending changes
			// before detaching, and answer 0 detaches without saving.
			int answer = AwAttachmentManager.getInstance().confirmDetachWorkspace(getWorkspaceDO(), getWorkspaceDO().getQualifiedName());
			boolean flag1 = true;
			if(answer >= 0)
			{
				if(answer == 1)
				{
					int j = 0;
					try
					{
						// Updates and commits only when there are pending changes and the
						// attachment is not read-only; a failure is reported but does not
						// stop the detach below.
						if(AwAttachmentManager.getInstance().isDirty(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()) && AwAttachmentManager.READ_ONLY != AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()))
						{
							AwUtils.executeDML(getWorkspaceDO().getConnection(), (new StringBuffer()).append("update ").append(getWorkspaceDO().getQualifiedName()).toString());
							AwUtils.executeDML(getWorkspaceDO().getConnection(), "commit");
						}
					}
					catch(Exception exception)
					{
						Logger.logError("WorkspaceNode.actionPerformed", exception);
						String s = ResourceUtils.getString("AW_ATTACHMENT_MANAGER.ERROR.UPDATE_FAILED");
						MiscUtils.showError(s, exception);
					}
				}
				// Detach is skipped only when the workspace is still dirty, read-only and the
				// answer was 0. For example, answer 0 on a clean workspace detaches, and answer 1
				// always detaches even if the update above failed.
				if(!AwAttachmentManager.getInstance().isDirty(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()) || AwAttachmentManager.READ_ONLY != AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()) || answer != 0)
				{
					// Collapses the node and waits before detaching, so the tree no longer holds
					// expanded children of a workspace that is about to go.
					setExpandedAndWait(false);
					AwAttachmentManager.getInstance().detachWorkspaceInThread(getWorkspaceDO(), getWorkspaceDO().getQualifiedName(), false);
					Logger.logDebug("WorkspaceNode.actionPerformed", (new StringBuffer()).append(" Before Detach in Workspace Node - ").append(AwmFrame.getInstance().getAttachmentList()).toString());
					// Removes the entry from the frame's attachment list as well, so the two
					// checks in setExpanded agree afterwards; the debug lines log the list before
					// and after.
					AwmFrame.getInstance().deleteAttachment(getWorkspaceDO(), getWorkspaceDO().getQualifiedName());
					Logger.logDebug("WorkspaceNode.actionPerformed", (new StringBuffer()).append(" After Detach in Workspace Node - ").append(AwmFrame.getInstance().getAttachmentList()).toString());
					AwmFrame.getInstance().showImportExportDialogMenuItems(false);
				}
			}
		} else
		if(jmenuitem.getActionCommand().equals("import"))
			AwmFrame.getInstance().showEifImportDialog();
		else
		if(jmenuitem.getActionCommand().startsWith("save"))
		{
			// Commits the workspace of the currently selected navigator node, which may be a child
			// folder rather than this node. It does nothing when that node has no workspace.
			WorkspaceDO selectedWorkspaceDO = ((AwNode)getNavigator().getSelectedNode()).getWorkspaceDO();
			if(selectedWorkspaceDO != null)
			{
				int answer = AwAttachmentManager.getInstance().confirmCommitWorkspace(selectedWorkspaceDO, selectedWorkspaceDO.getQualifiedName());
				// Only answer 1 starts the update, which runs through the attachment manager's
				// thread.
				if(answer == 1)
					AwAttachmentManager.getInstance().updateWorkspaceInThread(selectedWorkspaceDO, selectedWorkspaceDO.getQualifiedName());
			}
		} else
		if(jmenuitem.getActionCommand().startsWith("rollback"))
		{
			WorkspaceDO selectedWorkspaceDO = ((AwNode)getNavigator().getSelectedNode()).getWorkspaceDO();
			int answer = AwAttachmentManager.getInstance().confirmRollbackWorkspace(selectedWorkspaceDO, selectedWorkspaceDO.getQualifiedName());
			if(answer == 1)
			{
				try
				{
					// A failed ROLLBACK is only logged. The cached model AW is still cleared, the
					// dirty flag reset and the tree refreshed, so the tree reloads from the
					// database.
					SQLWrapper.execute(selectedWorkspaceDO.getConnection(), "ROLLBACK");
				}
				catch(SQLException sqlexception)
				{
					sqlexception.getErrorCode();
					Logger.logError("WorkspaceNode.actionPerformed", sqlexception);
				}
				selectedWorkspaceDO.clearModelAW();
				AwAttachmentManager.getInstance().setWorkspaceToUnDirty(selectedWorkspaceDO, selectedWorkspaceDO.getQualifiedName());
				getNavigator().refreshTree();
			}
		} else
		if(jmenuitem.getActionCommand().equals("export"))
			AwmFrame.getInstance().showEifExportDialog();
		else
		if(jmenuitem.getActionCommand().equals("action_workspace_delete"))
		{
			doDeleteAction();
		} else
		if(jmenuitem.getActionCommand().equals("standard_form"))
		{
			// Enabling standard form is refused with a message when the workspace is attached
			// read-only.
			if(AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()) != AwAttachmentManager.READ_ONLY)
			{
				AwmFrame.getInstance().showEnableStandardFormDialog();
			} else
			{
				String message = ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_DIALOG.ERROR_LABEL");
				JOptionPane.showMessageDialog(AwmFrame.getInstance(), message);
			}
		} else
		if(jmenuitem.getActionCommand().equals("buildaw"))
		{
			// Builds the whole AW named by the model through a BuildDatabase action on the AW
			// connection, then reports success as soon as Execute returns.
			AW aw = getWorkspaceDO().getModelAW();
			Interaction interaction = new Interaction();
			interaction.setConnection(getAWConnection());
			BuildDatabase builddatabase = new BuildDatabase(interaction);
			builddatabase.setAWName(aw.getName());
			builddatabase.Execute();
			String message = ResourceUtils.getString("AW built successfully");
			MiscUtils.showMessage(message, null);
		} else
		if(actionevent.getActionCommand().startsWith("action_cwm2"))
		{
			// Generates the CWM2 script statements from the workspace and hands them to a dialog
			// that runs them on this node's connection.
			ArrayList arraylist = workspacedo.generateCWM2Script();
			(new RunSQLDialog(getConnection(), AwmFrame.getInstance(), arraylist)).show();
		} else
		if(jmenuitem.getActionCommand().equals("model_wizard_build"))
			BuildWizardHelper.runBuild(this);
		else
		if(actionevent.getActionCommand().startsWith("action_save_xml"))
		{
			String title = ResourceUtils.getString("NAVIGATOR.MODELER.AW.SAVE.TO.XML.TITLE");
			// Suggests name + ".XML" as the file name; a null result means the chooser was
			// cancelled and nothing is written.
			String fileName = MiscUtils.getSaveFileUsingFileChooser(AwmFrame.getInstance(), (new StringBuffer()).append(title).toString(), (new StringBuffer()).append(workspacedo.getName()).append(".XML").toString(), ResourceUtils.getString("NAVIGATOR.MODELER.AW.TEMPLATE.TYPE"), "XML");
			if(fileName == null)
				return;
			Logger.logDebug("WorkspaceNode.actionPerformed", (new StringBuffer()).append(" save to ").append(fileName).toString());
			try
			{
				// Reads the workspace definitions before saving, so the model AW written to the
				// file reflects the database. Only IOException is caught here.
				workspacedo.readDefinitions();
				ModelDO.saveToXMLFile(workspacedo.getModelAW(), fileName);
			}
			catch(IOException ioexception)
			{
				Logger.logError("WorkspaceNode.actionPerformed", ioexception);
				String message = ResourceUtils.getString("NAVIGATOR.MODELER.AW.SAVE.TO.XML.ERROR", fileName);
				MiscUtils.showError(message, ioexception);
			}
		} else
		if(actionevent.getActionCommand().startsWith("action_read_xml"))
			createWorkspaceFromFile(workspacedo.getDatabaseDO());
		else
		if(actionevent.getActionCommand().startsWith("action_build_log"))
		{
			// Quotes in the name are doubled so it stays inside the SQL string literal
			String query = (new StringBuffer()).append("select xml_message, xml_date, xml_loadid, xml_recordid from olapsys.xml_load_log where xml_aw='").append(String.valueOf(workspacedo.getQualifiedName()).replace("'", "''")).append("'").append(" order by xml_date").toString();
			// Shows the load log rows for this AW only, oldest first, because of the order by
			// xml_date.
			TableDialog.show(getConnection(), AwmFrame.getInstance(), query);
		} else
		if(actionevent.getActionCommand().startsWith("action_build_job_history"))
		{
			// Neither scheduler query is filtered by workspace, so the dialogs list every visible
			// job, not just this AW's.
			String query = "select * from all_scheduler_job_run_details ";
			TableDialog.show(getConnection(), AwmFrame.getInstance(), query);
		} else
		if(actionevent.getActionCommand().startsWith("action_build_job_running"))
		{
			String query = "select * from all_scheduler_running_jobs ";
			TableDialog.show(getConnection(), AwmFrame.getInstance(), query);
		} else
		if(jmenuitem.getActionCommand().equals("update"))
		{
			// Every mode is either not READ_WRITE or not READ_WRITE_EXCLUSIVE, so this branch always runs
			// and the else branch that follows is never taken; the mode is forced to READ_WRITE before the
			// upgrade prompt.
			if(AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()) != AwAttachmentManager.READ_WRITE || AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()) != AwAttachmentManager.READ_WRITE_EXCLUSIVE)
			{
				AwAttachmentManager.getInstance().setAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName(), AwAttachmentManager.READ_WRITE);
				String message = ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_DIALOG.UPGRADE_LABEL");
				String title = ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_MENU.UPGRADE_LABEL");
				int answer = JOptionPane.showConfirmDialog(AwmFrame.getInstance(), message, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				if(answer == JOptionPane.YES_OPTION)
				{
					MiscUtils.setBusyCursor(AwmFrame.getInstance());
					WorkspaceBO.updateAWVersion(getWorkspaceDO());
					MiscUtils.setDefaultCursor(AwmFrame.getInstance());
				}
			} else
			{
				String message = ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_DIALOG.ERROR_LABEL");
				JOptionPane.showMessageDialog(AwmFrame.getInstance(), message);
			}
		} 
		else if(jmenuitem.getActionCommand().equals(ACTION_UPGRADE_10_2))
		{
			// The 10.2 upgrade needs the workspace detached; an attached workspace gets a message
			// and the method returns before any dialog opens.
			if(AwAttachmentManager.getInstance().isAttached(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()))
			{
				MiscUtils.showMessage("Please detach the Analytic Workspace before running the 10.2 upgrade", "Analytic Workspace Upgrade");
				return;
			}
			String awname = getWorkspaceDO().getName();
			String title = MessageFormat.format(ResourceUtils.getString("MODELER.AW.UPGRADE10_2.DIALOG.TITLE"), new Object[] {
					awname
			});
			// The dialog offers three ways to run: in this session, now in the queue, or scheduled
			// in the queue. Script generation is a separate option checked after the run choice.
			BatchAWUpgradeDialog updialog = new BatchAWUpgradeDialog(AwmFrame.getInstance(), title, getWorkspaceDO().getConnection());
			boolean accepted = updialog.runDialog();
			if(accepted)
			{
				if(updialog.getRunInSession())
				{
					String text = MessageFormat.format(ResourceUtils.getString("MODELER.AW.UPGRADE10_2.BUZYBAR.TITLE"), new Object[] {
							awname
					});
					String label = MessageFormat.format(ResourceUtils.getString("MODELER.AW.UPGRADE10_2.BUZYBAR.LABEL"), new Object[] {
							awname
					});
					final BusyBarDialog busybar = new BusyBarDialog(AwmFrame.getInstance(), text, label);
					try
					{
						// Runs the upgrade off the event thread; the result is the exception, if any
						SwingWorker task = new SwingWorker() {

							public Object construct()
							{
								try
								{
									// A true result from updateAWVersionTo10_2 is treated as
									// failure and turned into an IOException, which flows into the
									// error dialog below.
									if(WorkspaceBO.updateAWVersionTo10_2(getWorkspaceDO()))
										throw new IOException("Error in Analytic Workspace Upgrade");
									return null;
								}
								catch(Exception exception1)
								{
									return exception1;
								}
							}

							public void finished()
							{
								busybar.stop();
							}

						};
						// The task starts before the modal busy bar is shown, and the worker's
						// finished stops the bar. This ordering lets the bar close once construct
						// has returned.
						task.start();
						busybar.startModal();
						// A non-null result is the exception captured in construct. Rethrowing it
						// skips the success message and the version change.
						if(task.get() != null)
							throw (Exception)task.get();
						JOptionPane.showMessageDialog(AwmFrame.getInstance(), ResourceUtils.getString("UPGRADE_TO_10_2_STANDARD_FORM_SUCCESS"), ResourceUtils.getString("UPGRADE_TO_10_2_STANDARD_FORM_TITLE"), JOptionPane.PLAIN_MESSAGE);
						// Marks the in-memory workspace as 10.2 only after a successful in-session
						// upgrade, which changes the menu items and children built later.
						getWorkspaceDO().setVersion("10.2");
					}
					catch(IOException exception)
					{
						Logger.logError("Upgrading Analytic Workspace", exception);
						text = ResourceUtils.getString("UPGRADE_TO_10_2_STANDARD_FORM_ERROR");
						MiscUtils.showError(text, exception);
					}
					catch(Exception exception)
					{
						Logger.logError("Upgrading Analytic Workspace", exception);
						text = ResourceUtils.getString("UPGRADE_TO_10_2_STANDARD_FORM_ERROR");
						MiscUtils.showError(text, exception);
					}
				} else if ((updialog.getRunScheduledInQ()) || (updialog.getRunNowInQ()))
				{
					// A queued run passes the dialog's date to the batch upgrade. The in-session
					// branch does not read that date.
					WorkspaceBO.batchUpgradeAWTo10_2(getWorkspaceDO(), updialog.getDate());
				} 
				// The script file is written whatever run choice was made, but only when its
				// option is on and a non-empty file name was given.
				if ((updialog.getGenerateSQL()) && (updialog.getSQLFileName().length() > 0)) 
				{
					updialog.generateScriptFile(getWorkspaceDO().getOwner(), getWorkspaceDO().getName());
				}
			}
			// Disposed on both accept and cancel, after all dialog values have been read.
			updialog.dispose();
		} 
		else if(jmenuitem.getActionCommand().equals("standard_form"))
		{
			MiscUtils.setBusyCursor(AwmFrame.getInstance());
			AwAttachmentManager.getInstance().setAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName(), AwAttachmentManager.READ_WRITE);
			AwmFrame.getInstance().showEnableStandardFormDialog();
			MiscUtils.setDefaultCursor(AwmFrame.getInstance());
		}
	}

	/**
	 * Builds a fresh menu on every call. Which items appear depends on whether the workspace is
	 * model-view, and items are enabled according to its attachment state, version and
	 * preferences.
	 */
	public JPopupMenu getPopupMenu(InputEvent inputevent)
	{
		JPopupMenu jpopupmenu = new JPopupMenu();
		String s = "";
		if(getWorkspaceDO().isModelView())
		{
			String label = ResourceUtils.getString("NAVIGATOR.MODELER.AW.CREATE.FROM.XML");
			// Creating a workspace from XML is always available for model-view nodes, even when
			// this workspace is not attached.
			JMenuItem readXmlItem = jpopupmenu.add(new JMenuItem(label));
			readXmlItem.setActionCommand("action_read_xml");
			readXmlItem.addActionListener(this);
			
			
			String nodeLabel = getLabel();
			int i = nodeLabel.indexOf('(');
			if(i != -1)
			{
				nodeLabel = nodeLabel.substring(0, i);
			}
			String text = ResourceUtils.getString("APP.MENU.FILE.ITEM.UPDATE.NAME");
			String databaseName = getWorkspaceDO().getDatabaseDO().getName();
			String updateLabel = MessageFormat.format(text, new Object[] {
					databaseName
			});
			JMenuItem saveItem = new JMenuItem(updateLabel);
			boolean flag = false;
			// The commit item labelled with the database name is added only when the
			// _aw.model.skip.update preference starts with Y in any case; it sends the save
			// command.
			String skipUpdate = PreferencesManager.getInstance().getPreference("_aw.model.skip.update").toUpperCase();
			if(skipUpdate.startsWith("Y"))
				flag = true;
			if(flag)
			{
				saveItem = jpopupmenu.add(saveItem);
				saveItem.setActionCommand("save");
				saveItem.addActionListener(this);
			}
			label = ResourceUtils.getString("NAVIGATOR.MODELER.AW.SAVE.TO.XML");
			JMenuItem saveXmlItem = jpopupmenu.add(new JMenuItem(label));
			saveXmlItem.setActionCommand("action_save_xml");
			saveXmlItem.addActionListener(this);
			// Saving to XML needs the model, so the item stays visible but is disabled while the
			// workspace is not attached.
			if(AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()) == AwAttachmentManager.NOT_ATTACHED)
				saveXmlItem.setEnabled(false);
			text = ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_MENU.ROLLBACK.LABEL", getWorkspaceDO().getDatabaseDO().getName());
			new JMenuItem(text);
		}
		String detachLabel = ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_MENU.DETACH.LABEL", getWorkspaceDO().getName());
		// The detach item is disabled when the manager reports the workspace as not attached. The
		// delete item after it is always enabled.
		JMenuItem detachItem = jpopupmenu.add(new JMenuItem(detachLabel));
		detachItem.setActionCommand("detach");
		jpopupmenu.addSeparator();
		detachItem.addActionListener(this);
		if(!(AwAttachmentManager.getInstance().isAttached(getWorkspaceDO(), getWorkspaceDO().getQualifiedName())))
			detachItem.setEnabled(false);
		String deleteLabel = ResourceUtils.getString("NAVIGATOR.MODEL_VIEW.WORKSPACE_NODE.POPUP_MENU.DELETE_AW", getWorkspaceDO().getName());
		JMenuItem item = jpopupmenu.add(new JMenuItem(deleteLabel));
		item.setActionCommand("action_workspace_delete");
		item.addActionListener(this);
		jpopupmenu.addSeparator();
		if(getWorkspaceDO().isModelView())
		{
			String label = ResourceUtils.getString("NAVIGATOR.MODEL_VIEW.WORKSPACE_NODE.POPUP_MENU.BUILD_AW", getWorkspaceDO().getName());
			item = jpopupmenu.add(new JMenuItem(label));
			item.setActionCommand("model_wizard_build");
			item.addActionListener(this);
			// The build wizard is disabled when the workspace is not attached, or when its model
			// has neither dimensions nor cubes. For example, a model with 0 dimensions and 2 cubes
			// stays enabled.
			if(AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()) == AwAttachmentManager.NOT_ATTACHED)
				item.setEnabled(false);
			else if(getWorkspaceDO().getModelAW().getDimensions().size() == 0 && getWorkspaceDO().getModelAW().getCubes().size() == 0)
				item.setEnabled(false);
			jpopupmenu.addSeparator();
			// Build log and CWM2 script items are added only when the frame's hidden-feature
			// switch is on.
			if (AwmFrame.getInstance().showHiddenFeature())
			{
				item = jpopupmenu.add(new JMenuItem("(hidden) Build Log..."));
				item.setActionCommand(ACTION_BUILD_LOG);
				item.addActionListener(this);
			}
			if (AwmFrame.getInstance().showHiddenFeature())
			{
				label = ResourceUtils.getString("NAVIGATOR.MODELER.AW.CREATE.GENERATE.CWM2");
				item = jpopupmenu.add(new JMenuItem(label));
				item.setActionCommand(ACTION_CWM2);
				item.addActionListener(this);
			}
		}
		if(!getWorkspaceDO().isModelView())
		{
			// Non-model-view workspaces get the version upgrade item, enabled only when
			// checkAWandDBVersion returns true.
			String upgradeLabel = ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_MENU.UPGRADE_LABEL");
			JMenuItem upgradeItem = jpopupmenu.add(new JMenuItem(upgradeLabel));
			upgradeItem.setActionCommand("update");
			upgradeItem.addActionListener(this);
			upgradeItem.setEnabled(false);
			if(WorkspaceBO.checkAWandDBVersion(getWorkspaceDO()))
				upgradeItem.setEnabled(true);
			// Both branches add the same standard-form item; checkAWVersion only decides whether
			// it is enabled.
			if(WorkspaceBO.checkAWVersion(getWorkspaceDO()))
			{
				String label = ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_MENU.ENABLE_STANDARD_FORM.LABEL");
				JMenuItem standardFormItem = jpopupmenu.add(new JMenuItem(label));
				standardFormItem.setActionCommand("standard_form");
				standardFormItem.addActionListener(this);
				standardFormItem.setEnabled(true);
			} else
			{
				String label = ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_MENU.ENABLE_STANDARD_FORM.LABEL");
				JMenuItem standardFormItem = jpopupmenu.add(new JMenuItem(label));
				standardFormItem.setActionCommand("standard_form");
				standardFormItem.addActionListener(this);
				standardFormItem.setEnabled(false);
			}
		}
		String importLabel = ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_MENU.IMPORT.LABEL");
		// Import and export share the detach item's rule: shown always, enabled only while
		// attached.
		JMenuItem importItem = jpopupmenu.add(new JMenuItem(importLabel));
		importItem.setActionCommand("import");
		importItem.addActionListener(this);
		if(!(AwAttachmentManager.getInstance().isAttached(getWorkspaceDO(), getWorkspaceDO().getQualifiedName())))
			importItem.setEnabled(false);
		String exportLabel = ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_MENU.EXPORT.LABEL");
		JMenuItem exportItem = jpopupmenu.add(new JMenuItem(exportLabel));
		exportItem.setActionCommand("export");
		exportItem.addActionListener(this);
		if(!(AwAttachmentManager.getInstance().isAttached(getWorkspaceDO(), getWorkspaceDO().getQualifiedName())))
			exportItem.setEnabled(false);
		if(getWorkspaceDO().isModelView() && SchemaBO.isDbCompat10_2OrGreater(getConnection()) && 
				getWorkspaceDO().getVersion().compareTo("10.1.0.3") == 0) 
		{
			jpopupmenu.addSeparator();
			String awname = getWorkspaceDO().getName();
			String upgradeLabel = MessageFormat.format(ResourceUtils.getString("NAVIGATOR.MODEL_VIEW.WORKSPACE_NODE.POPUP_MENU.UPGRADE_10_2"), new Object[] {
					awname
			});
			JMenuItem upgrade10_2Item = jpopupmenu.add(new JMenuItem(upgradeLabel));
			upgrade10_2Item.setActionCommand(ACTION_UPGRADE_10_2);
			upgrade10_2Item.addActionListener(this);
		}
		jpopupmenu.addSeparator();
		return jpopupmenu;
	}

	/**
	 * Lets the user pick an XML template and creates the AW it describes under the connected
	 * user's schema. The work runs in a background task behind a busy bar, and the navigator's
	 * workspace list is refreshed afterwards.
	 */
	public static void createWorkspaceFromFile(DatabaseDO databasedo)
	{
		String s = "";
		try
		{
			String title = ResourceUtils.getString("MODELER.CREATE.AW.FROM.XML.TITLE");
			String as[] = MiscUtils.getOpenFilesUsingFileChooser(AwmFrame.getInstance(), (new StringBuffer()).append(title).toString(), ResourceUtils.getString("NAVIGATOR.MODELER.TEMPLATE.CREATE.BUTTON"), ResourceUtils.getString("NAVIGATOR.MODELER.AW.TEMPLATE.TYPE"), "XML", false);
			// A null file array means the chooser was cancelled; only the first selected file is
			// used.
			if(as == null)
				return;
			// s keeps the file name for the error messages in the catch blocks, which run outside
			// the anonymous class.
			s = as[0];
			final String selectedFile = as[0];
			final DatabaseDO databaseDO = databasedo;
			title = ResourceUtils.getString("NAVIGATOR.MODELER.AW.CREATE.TEMPLATE.TITLE");
			String message = ResourceUtils.getString("NAVIGATOR.MODELER.AW.CREATE.TEMPLATE.MESSAGE");
			final BusyBarDialog busybar = new BusyBarDialog(AwmFrame.getInstance(), title, message);
			// Creates the first AW found in the file under the connected user's schema
			SwingWorker task = new SwingWorker() {

				public Object construct()
				{
					try
					{
						WorkspaceDO workspacedo = null;
						// Reads every object in the file; the loop below stops at the first AW and
						// ignores the rest.
						ArrayList arraylist = ModelDO.readInteractionFromFile(null, selectedFile);
						Logger.logDebug("WorkspaceNode.createWorkspaceFromFile", (new StringBuffer()).append("Finished reading ").append(selectedFile).toString());
						for(Iterator iterator = arraylist.iterator(); iterator.hasNext();)
						{
							BaseObject baseobject = (BaseObject)iterator.next();
							if(baseobject instanceof AW)
							{
								AW aw = (AW)baseobject;
								// Rewrites both the schema and the name to the connected user, so
								// the file's original owner is never used.
								aw.setSchema(databaseDO.getUsername());
								String awName = aw.getName();
								// Keeps the token after the first dot. For example, HR.SALES with
								// user SCOTT becomes SCOTT.SALES, a bare SALES stays SALES, and
								// A.B.C yields B. A name with no tokens makes nextToken throw,
								// which construct returns as a general error.
								StringTokenizer stringtokenizer = new StringTokenizer(awName, ".");
								if(stringtokenizer.countTokens() > 1)
									stringtokenizer.nextToken();
								String shortName = stringtokenizer.nextToken();
								aw.setName((new StringBuffer()).append(databaseDO.getUsername()).append(".").append(shortName).toString());
								workspacedo = new WorkspaceDO(databaseDO, aw);
								Interaction interaction = new Interaction();
								Create create = new Create(interaction);
								create.setActiveObject(aw);
								interaction.addAWAction(create);
								interaction.setConnection(databaseDO.getAWConnection());
								// Derived measures are updated after setSchema, because the helper
								// upper-cases aw.getSchema(). It also has to run before the Create
								// action is executed.
								WorkspaceNode.updateAWBeansDerivedMeasure(aw);
								interaction.execute();
								Logger.logDebug("WorkspaceNode.createWorkspaceFromFile", (new StringBuffer()).append("Finished creating ").append(aw.getName()).append(" Analytic Workspace").toString());
								break;
							}
						}

						// A file with no AW object is reported through the NoSuchItemException
						// handler with its own message.
						if(workspacedo == null)
							throw new NoSuchItemException();
						// The new workspace is attached read/write and its transaction
						// ended before the navigator is refreshed.
						AwAttachmentManager.getInstance().attach(databaseDO.getConnection(), workspacedo, workspacedo.getQualifiedName(), AwAttachmentManager.READ_WRITE);
						workspacedo.endTransaction();
					}
					catch(Exception exception1)
					{
						return exception1;
					}
					return null;
				}

				public void finished()
				{
					busybar.stop();
				}

			};
			task.start();
			busybar.startModal();
			// Rethrows the exception captured in the worker on this thread, so it reaches the
			// matching catch block below. The navigator is refreshed only when no error came back.
			if(task.get() != null)
				throw (Exception)task.get();
			// Refreshes only WorkspaceDO data objects and gives the navigator focus so the new
			// workspace can be selected.
			AwmFrame.getInstance().getNavigator().refreshDataObjects(workspaceDOClass == null ? workspaceDOClass = loadClass("oracle.olap.awm.dataobject.aw.WorkspaceDO") : workspaceDOClass, null);
			AwmFrame.getInstance().getNavigator().grabFocus();
		}
		catch(NoSuchItemException nosuchitemexception)
		{
			Logger.logError("WorkspaceNode.createWorkspaceFromFile", nosuchitemexception);
			String message = ResourceUtils.getString("NAVIGATOR.MODELER.CREATE.AW.FROM.XML.NO.AW.ERROR", s);
			MiscUtils.showError(message, nosuchitemexception);
		}
		catch(Exception exception)
		{
			Logger.logError("WorkspaceNode.createWorkspaceFromFile", exception);
			String message = ResourceUtils.getString("NAVIGATOR.MODELER.CREATE.AW.FROM.XML.ERROR", s);
			System.out.println(message);
			MiscUtils.showError(message, exception);
		}
	}

	/**
	 * Equality is identity only, so two nodes built for the same workspace are never equal.
	 */
	public boolean equals(Object obj)
	{
		if(this == obj)
			return true;
		else
			return false;
	}

	private boolean updateSaveItemIfNeeded()
	{
		if(this instanceof AwNode)
		{
			AwNode awnode = (AwNode)this;
			WorkspaceDO workspacedo = awnode.getWorkspaceDO();
			if(workspacedo != null)
				return AwAttachmentManager.getInstance().areUpdatesPending(workspacedo, workspacedo.getQualifiedName());
		}
		return false;
	}


	/**
	 * Applies the cube-level derived measure update to every cube of the AW, passing the
	 * upper-cased schema. The schema must be set before this is called.
	 */
	public static void updateAWBeansDerivedMeasure(AW aw)
	{

		for(Iterator iterator = aw.getCubes().iterator(); iterator.hasNext();)
		{
			Cube cube = (Cube)iterator.next();
			CubeDO.updateAWCubeDerivedMeasure(cube, aw.getSchema().toUpperCase());
		}

	}

	private void doDeleteWorkspace()
	{
		String s = MessageFormat.format(ResourceUtils.getString("NAVIGATOR.DELETE_CONFIRMATION.TEXT"), new Object[] {
				DataObjectUtils.getObjectTypeDisplayName(getDataObject().getClass()), getDataObject().getName(), ""
		});
		if(JOptionPane.showConfirmDialog(AwmFrame.getInstance(), MiscUtils.getMessagePanel(s), ResourceUtils.getString("NAVIGATOR.DELETE_CONFIRMATION.TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION)
		{
			AwmFrame.getInstance().getNavigator().grabFocus();
			(new DeleteThread(this)).start();
		}
	}

	/**
	 * These setters only record the switch; the modeler children built by getModelerViewChildren
	 * pick it up the next time they are built.
	 */
	public void setModelerViewDimensionFolderNodeToBeShown(boolean flag)
	{
		m_showModelViewerDimensionFolderNode = flag;
	}

	public void setModelerViewMeasureFolderNodeToBeShown(boolean flag)
	{
		m_showModelViewerMeasureFolderNode = flag;
	}

	public void setModelerViewDimensionsFolderNode_CanExpand(boolean flag)
	{
		m_showModelViewerDimensionFolderNodeExpand = flag;
	}

	public void setModelerViewCubeFolderNodeToBeShown(boolean flag)
	{
		m_showModelViewerCubeFolderNode = flag;
	}

	public void setModelerViewCalcPlanFolderNodeToBeShown(boolean flag)
	{
		m_showModelViewerCalcPlanFolderNode = flag;
	}


	public void setModelerViewDimensions_ChildNodeToBeShown(boolean flag)
	{
		m_showModelViewerDimensions_ChildNode = flag;
	}
	public void setModelerViewCubes_ChildNodeToBeShown(boolean flag)
	{
		m_showModelViewerCubes_ChildNode = flag;
	}
	
	public void setModelerViewCubes_ChildNodeMappingToBeShown(boolean flag)
	{
		m_showModelerViewCube_ChildNodeMapping = flag;
	}
	public void setModelerViewCubes_ChildNodeCalculatedMeasureToBeShown(boolean flag)
	{
		m_showModelerViewCube_ChildNodeCalculatedMeasure = flag;
	}

	public boolean isModelerViewDimensionFolderNodeToBeShown()
	{
		if(m_showModelViewerDimensionFolderNode)
			return true;
		return false;
	}

	public boolean isModelerViewMeasureFolderNodeToBeShown()
	{
		if(m_showModelViewerMeasureFolderNode)
			return true;
		return false;
	}

	public boolean isModelerViewDimensionsFolderNode_CanExpand()
	{
		if(m_showModelViewerDimensionFolderNodeExpand)
			return true;
		return false;
	}

	public boolean isModelerViewCubeFolderNodeToBeShown()
	{
		if(m_showModelViewerCubeFolderNode)
			return true;
		return false;
	}

	public boolean isModelerViewCalcPlanFolderNodeToBeShown()
	{
		if(m_showModelViewerCalcPlanFolderNode)
			return true;
		return false;
	}

	public boolean isModelerViewDimensions_ChildNodeToBeShown()
	{
		if(m_showModelViewerDimensions_ChildNode)
			return true;
		return false;
	}

	public boolean isModelerViewCubes_ChildNodeToBeShown()
	{
		if(m_showModelViewerCubes_ChildNode)
			return true;
		return false;
	}
	public boolean isModelerViewCubes_ChildNodeMappingToBeShown()
	{
		if(m_showModelerViewCube_ChildNodeMapping)
			return true;
		return false;
	}
	public boolean isModelerViewCubes_ChildNodeCalculatedMeasureToBeShown()
	{
		if(m_showModelerViewCube_ChildNodeCalculatedMeasure)
			return true;
		return false;
	}


	/**
	 * Lazily loaded class handles shared by the static initializer, getCreateDataObjectTypes and
	 * createWorkspaceFromFile. Each is set by the first use that finds it null.
	 */
	static Class workspaceNodeClass;
	static Class workspaceDOClass;

	/**
	 * Turns a missing class into NoClassDefFoundError, an Error, so callers such as the static
	 * initializer need no checked-exception handling.
	 */
	static Class loadClass(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	static
	{
		// Declares WorkspaceNode with the WorkspaceDO class and the folder node infos of both
		// views, four modeler folders and eight AW folders.
		NODE_INFO = new NodeInfo(workspaceNodeClass == null ? workspaceNodeClass = loadClass("oracle.olap.awm.navigator.node.WorkspaceNode") : workspaceNodeClass, workspaceDOClass == null ? workspaceDOClass = loadClass("oracle.olap.awm.dataobject.aw.WorkspaceDO") : workspaceDOClass, new NodeInfo[] {
				ModelerDimensionFolderNode.NODE_INFO, ModelerCubeFolderNode.NODE_INFO, ModelerMeasureFFolderNode.NODE_INFO, ModelerCalcPlansFolderNode.NODE_INFO, DimensionFolderNode.NODE_INFO, VariableFolderNode.NODE_INFO, RelationFolderNode.NODE_INFO, FormulaFolderNode.NODE_INFO, ProgramFolderNode.NODE_INFO, AggmapFolderNode.NODE_INFO, 
					ModelFolderNode.NODE_INFO, ValuesetFolderNode.NODE_INFO
		});
	}

}
