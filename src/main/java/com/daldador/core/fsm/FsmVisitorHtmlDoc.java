/*
 * Writes one HTML page documenting a module's finite state machine: its states, its events, the
 * guard, action, condition and dynamic rules those events use, and the services and files (panes)
 * those rules and services declare. generate opens the output file and runs generateAll.
 * generateAll first gathers and sorts every event and gives each an anchor, then writes the
 * header, a table of contents and the sections in a fixed order. The state summary, state details
 * and event details are written by three helper visitors. They share this object's writer and its
 * stateRefMap, eventRefMap, fileMap and ruleMap instances, so whatever any of them records is seen
 * by the later rule, service and file sections. Failures are collected as text in exceptionList,
 * which generate returns instead of throwing.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.persistence.PersistenceException;
import com.daldador.base.persistence.StoringException;
import com.daldador.base.repository.ModuleException;
import com.daldador.base.repository.OResourceInternalUseFacadeForDoc;
import com.daldador.base.rule.Rule;
import com.daldador.base.rule.RuleName;
import com.daldador.base.service.OperationName;
import com.daldador.base.service.Service;
import com.daldador.base.validation.OCompilationError;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.core.doc.Section;
import com.daldador.core.ui.PaneName;
import com.daldador.core.ui.TaggedPane;
import com.daldador.tools.IDEAdaptorException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * Description: FsmVisitorHtmlDoc allows to generate documentation from the FSM
 */
public class FsmVisitorHtmlDoc extends FsmVisitor {

    /**
     * Messages collected during generation, each in the form "<state path> => <message>". generate
     * returns this very list, so an empty list means no failure was recorded.
     */
    final protected List<String> exceptionList = new ArrayList<String>();

    /**
     * Anchor names keyed by state path, read through getStateRef for section ids and links. This
     * class only reads it, and the same instance is handed to every helper visitor. A path with no
     * entry yields null, which write skips, so such a link comes out as "<a href=#>".
     */
    protected Map<StatePath, String> stateRefMap = new HashMap<StatePath, String>();

    /**
     * Anchor names keyed by event, filled once by fillEventMap before any output. Every event
     * found under the top state therefore has a ref before summaries, details and links are
     * written. Lookups depend on Event's equals and hashCode.
     */
    protected Map<Event, String> eventRefMap = new HashMap<Event, String>();

    /**
     * Maps a qualified rule string (see getQualifiedRule) to the events using that rule, without
     * duplicates. A rule with no key here is left out of the rule sections entirely, because
     * isEventUsingRule checks only for the key.
     */
    protected Map<String, List<Event>> ruleMap = new HashMap<String, List<Event>>();

    /**
     * Maps each service operation to the rules that declare it. displayResourcesUsedByRule fills
     * it while the rule sections are written, and generateOperations reads it afterwards, so only
     * operations reached from a listed rule get a service entry. Unlike the other maps, it is not
     * given to the helper visitors.
     */
    final protected Map<OperationName, List<RuleName>> operationMap = new HashMap<OperationName, List<RuleName>>();

    /**
     * Every event under the top state, sorted by ComparatorByEvent. It stays null until
     * fillEventMap runs, so generateEventsSummary and generateEvents must come after it.
     */
    private List<Event> allEvents;

    /**
     * Maps a pane's display string to the states, events and operation names using that pane, in
     * first-use order and without duplicates. generateFiles turns it into the files section.
     */
    protected Map<String, List<Object>> fileMap = new HashMap<String, List<Object>>();

    protected com.daldador.base.repository.Module module;

    /**
     * Output for all HTML, shared with the helper visitors. It is null only for the throwaway
     * visitor that generate builds after an IOException, which exists just to carry the error
     * message.
     */
    protected PrintWriter writer;

    /**
     * FsmVisitorHtmlDoc allows to generate documentation from the FSM
     *
     * @param newWriter the writer in which to write the doc
     * @param aModule   the module to document
     * @see FsmVisitor
     */
    protected FsmVisitorHtmlDoc(PrintWriter newWriter, com.daldador.base.repository.Module aModule) {
        // The maps start empty and nothing in this class ever clears them.
        super();
        writer = newWriter;
        module = aModule;
    }

    protected void _initialize(PrintWriter newWriter, com.daldador.base.repository.Module aModule) {
        // Rebinds the output and the module only. The collected maps, allEvents and exceptionList
        // keep whatever they already hold.
        writer = newWriter;
        module = aModule;
    }

    /**
     * addException
     */
    final protected void addException(String aMessage) {
        // Prefixes the message with the inherited currentStatePath, so it reports whichever state
        // the visitor is on when called. String concatenation writes "null" if no state is set.
        exceptionList.add(currentStatePath + " => " + aMessage);
    }

    /**
     * addException
     */
    protected void addException(String aMessage, StatePath aStatePath) {
        // Same message format, but the caller chooses which state path to report.
        exceptionList.add(aStatePath + " => " + aMessage);
    }

    protected void addFileUsed(TaggedPane taggedPane, OperationName opName) {
        // The cast is needed. Without it, overload resolution picks this same method again and the
        // call would recurse without end; with it, the call reaches the private Object version.
        addFileUsed(taggedPane, (Object) opName);
    }

    /**
     * addFileUsed
     */
    final protected void addFileUsed(TaggedPane taggedPane, Event event) {
        // Same cast as the OperationName overload, routing to the shared private implementation.
        addFileUsed(taggedPane, (Object) event);
    }

    /**
     * addFileUsed
     */
    final protected void addFileUsed(TaggedPane taggedPane, SimpleState state) {
        addFileUsed(taggedPane, (Object) state);
    }

    private void addFileUsed(TaggedPane taggedPane, Object object) {
        // Keyed by display string rather than by pane object, so two TaggedPane objects that
        // display the same text share one entry and one anchor in the files section.
        String taggedPaneString = getDisplayPane(taggedPane);
        // Get or init list of elements using the file
        List<Object> listOfElementsUsingFile = fileMap.get(taggedPaneString);
        // Get-or-create: a list enters the map on the first use of that pane, so every key holds
        // at least one element.
        if (listOfElementsUsingFile == null) {
            listOfElementsUsingFile = new ArrayList<Object>();
            fileMap.put(taggedPaneString, listOfElementsUsingFile);
        }
        // contains uses equals, so recording the same state, event or operation twice for one pane
        // keeps a single entry, in first-use order.
        if (!listOfElementsUsingFile.contains(object))
            listOfElementsUsingFile.add(object);
    }

    /**
     * addOperationUsed
     */
    final protected void addOperationUsed(OperationName opName, RuleName ruleName) {
        // Get or init list of rules using the operation
        List<RuleName> listOfRulesUsingFile = operationMap.get(opName);
        // Each operation's list is created together with its first rule, so a key put here always
        // has at least one rule.
        if (listOfRulesUsingFile == null) {
            listOfRulesUsingFile = new ArrayList<RuleName>();
            operationMap.put(opName, listOfRulesUsingFile);
        }
        // Duplicate rule names are dropped, keeping first-seen order.
        if (!listOfRulesUsingFile.contains(ruleName))
            listOfRulesUsingFile.add(ruleName);
    }

    /**
     * addRefToEvent
     */
    final protected void addRefToEvent(Event event) {
        // The ref is the source state's path string, a '|' and the event name: for path string P
        // and event name N it is "P|N". Two events with the same name from different source states
        // therefore get distinct anchors. generateEvents reuses this string as the section id, so
        // links land on it.
        eventRefMap.put(event, event.getSourceStateVertex().getStatePath().getPathString() + "|"
                + event.getEventName().getString());
    }

    /**
     * addTable
     */
    final protected void addTable(boolean isGrayed, boolean isBorder, String extra) {
        // Writes an opening table tag: isGrayed adds a light gray background, isBorder adds a 1px
        // gray border, and extra is raw attribute text placed after the style. For example, (true,
        // true, "valign='top'") writes style="background-color: #F0F0F0; border: 1px solid gray;"
        // valign='top'. The caller must write the matching </table>.
        String borderStyle = "";
        if (isBorder)
            borderStyle = "border: 1px solid gray;";
        if (isGrayed)
            writeln("<table border=0 cellpadding=3 cellspacing=3 width=\"100%\" style=\"background-color: #F0F0F0; "
                    + borderStyle + "\" " + extra + ">");
        else
            writeln("<table border=0 cellpadding=3 cellspacing=3 width=\"100%\" style=\"" + borderStyle + "\" " + extra
                    + ">");
    }

    /**
     * addToRule
     */
    final protected void addToRule(RuleName ruleName, Event eventUsingRule) {
        // Keys by qualified string, so different RuleName objects resolving to the same rule
        // collect their events in one list. This is the same key that getRuleRef and the rule
        // sections use.
        String qualifiedRuleString = getQualifiedRule(ruleName);
        List<Event> listOfEvents = ruleMap.get(qualifiedRuleString);
        if (listOfEvents == null) {
            listOfEvents = new ArrayList<Event>();
            ruleMap.put(qualifiedRuleString, listOfEvents);
        }
        // An event registered twice for one rule stays listed once.
        if (!listOfEvents.contains(eventUsingRule))
            listOfEvents.add(eventUsingRule);
    }

    /**
     * createFsmVisitorHtmlDocDetailsEvent
     */
    final protected FsmVisitorHtmlDocDetailsEvent createFsmVisitorHtmlDocDetailsEvents() {
        // The helper receives this object's writer and the very same map instances, not copies.
        // Its output therefore goes into the document at the point it is called, and anything it
        // adds to the maps is seen here afterwards. exceptionList and operationMap are not passed
        // on.
        FsmVisitorHtmlDocDetailsEvent result = new FsmVisitorHtmlDocDetailsEvent(writer, module);
        result.stateRefMap = stateRefMap;
        result.eventRefMap = eventRefMap;
        result.fileMap = fileMap;
        result.ruleMap = ruleMap;
        return result;
    }

    /**
     * createFsmVisitorHtmlDocDetailsState
     */
    final protected FsmVisitorHtmlDocDetailsState createFsmVisitorHtmlDocDetailsState() {
        // Same sharing as createFsmVisitorHtmlDocDetailsEvents; generateStates drives this helper
        // one state at a time.
        FsmVisitorHtmlDocDetailsState result = new FsmVisitorHtmlDocDetailsState(writer, module);
        result.stateRefMap = stateRefMap;
        result.eventRefMap = eventRefMap;
        result.fileMap = fileMap;
        result.ruleMap = ruleMap;
        return result;
    }

    /**
     * createFsmVisitorHtmlDocSummary
     */
    final protected FsmVisitorHtmlDocStateSummary createFsmVisitorHtmlDocSummary() {
        // Same sharing again; generateAll calls this helper's generate once, for the states
        // overview.
        FsmVisitorHtmlDocStateSummary result = new FsmVisitorHtmlDocStateSummary(writer, module);
        result.stateRefMap = stateRefMap;
        result.eventRefMap = eventRefMap;
        result.fileMap = fileMap;
        result.ruleMap = ruleMap;
        return result;
    }

    /**
     * displayEventsUsingRule
     */
    private void displayEventsUsingRule(String qualifiedRuleNameString) {
        // A null list means no event uses the rule, and nothing is written. The rule generators
        // call this only after isEventUsingRule has found a list.
        List<Event> eventUsingRuleList = getEventsUsingRule(qualifiedRuleNameString);
        if (eventUsingRuleList != null) {
            writeTrOpen();
            writeTdOpenForLabel();
            // Picks the singular or plural label; with two events it reads "used by events".
            if (eventUsingRuleList.size() == 1)
                write("used by event&nbsp;");
            else
                write("used by events&nbsp;");
            writeTdClose();
            writeTdOpen();
            addTable(false, false, "valign='top'");
            for (Event lclEvt : eventUsingRuleList) {
                writeTrOpen();
                writeTdOpenForLabel();
                // Each link targets the event's anchor from eventRefMap, the same id that
                // generateEvents gives that event's section.
                write("<a href=#" + getEventRef(lclEvt) + ">" + lclEvt.getEventName().getString() + "</a>");
                writeTdClose();
                writeTrClose();
            }
            writeln("</table>");
            writeTdClose();
            writeTrClose();
        }
    }

    /**
     * displayResourcesUsed
     */
    private void displayResourcesUsed(OResourceInternalUseFacadeForDoc declareFacade, Object callingObject) {
        // Writes up to two label rows into the caller's open table: first the services the facade
        // collected, then the files (panes). Panes are also recorded in fileMap against
        // callingObject, which is how the files section later knows who uses each pane. Operations
        // are only linked here; recording them in operationMap is left to the caller.
        List<OperationName> operationNameList = declareFacade.getOperationNameList();
        List<PaneName> paneNameList = declareFacade.getPaneNameList();
        // When nothing is declared, no rows are written and no fileMap entry is made.
        if (operationNameList.size() == 0 && paneNameList.size() == 0) {
            return;
        }
        if (operationNameList.size() > 0) {
            writeTrOpen();
            writeTdOpenForLabel();
            write("uses service");
            writeTdClose();
            writeTdOpen();
            addTable(false, false, "");
            for (OperationName opName : operationNameList) {
                writeTrOpen();
                writeTdOpenForLabel();
                writeOperationWithRef(opName);
                writeTdClose();
                writeTrClose();
            }
            write("</table>");
            writeTdClose();
            writeTrClose();
        }
        if (paneNameList.size() > 0) {
            writeTrOpen();
            writeTdOpenForLabel();
            write("uses file");
            writeTdClose();
            writeTdOpen();
            addTable(false, false, "");
            for (PaneName paneName : paneNameList) {
                writeTrOpen();
                writeTdOpenForLabel();
                // The pane is looked up on the module's FSM by name, and the same lookup feeds
                // both the link and the fileMap key. Both therefore derive from one getDisplayPane
                // string, which keeps the link and the files-section anchor in step.
                writeFileWithRef(module.getFiniteStateMachine().getPane(paneName));
                addFileUsed(module.getFiniteStateMachine().getPane(paneName), callingObject);
                writeTdClose();
                writeTrClose();
            }
            write("</table>");
            writeTdClose();
            writeTrClose();
        }
    }

    /**
     * displayResourcesUsedByRule
     */
    private void displayResourcesUsedByRule(String qualifiedRuleNameString) {
        // Gather resource used by rule
        OResourceInternalUseFacadeForDoc declareFacade = new OResourceInternalUseFacadeForDoc(this);
        // Resolves the qualified string back to a rule and lets the rule declare into a fresh
        // facade. It then writes the rule's service and file rows and remembers each declared
        // operation against the rule. A ModuleException or OCompilationError goes to the kernel
        // log only, not to exceptionList. Rows written before the failure stay, and the rule's
        // operations are not recorded, so the services section will not list this rule under them.
        try {
            RuleName ruleName = forRuleName(qualifiedRuleNameString, module);
            Rule rule = ruleName.resolveRule(module);
            rule.declareResourcesUsed(declareFacade);
            displayResourcesUsed(declareFacade, rule);
            // Remind operation used for later use
            List<OperationName> operationNameList = declareFacade.getOperationNameList();
            // Recording comes after the rows are written, so operationMap holds what was
            // displayed. generateOperations reads it later, which is why the services section is
            // written after all rule sections.
            for (OperationName opName : operationNameList) {
                addOperationUsed(opName, ruleName);
            }
        } catch (ModuleException ex) {
            VM.log.kernelError("failure in displayResourcesUsedByRule(" + qualifiedRuleNameString + ")", ex);
        } catch (OCompilationError ex) {
            VM.log.kernelError("failure in displayResourcesUsedByRule(" + qualifiedRuleNameString + ")", ex);
        }
    }

    /**
     * fillEventMap
     */
    private void fillEventMap() {
        // Collects events depth-first from the top state. Sorting happens before refs are made and
        // before any section is written, so the summary and the details list events in the same
        // order.
        allEvents = gatherAllAssociatedEvents(getModule().getFiniteStateMachine().getTopState());
        Collections.sort(allEvents, ComparatorByEvent);
        // Build list of ref
        for (Event evtLcl : allEvents) {
            // Every event gets its anchor now, before any link is written, so links from earlier
            // sections to later ones already have their target id.
            addRefToEvent(evtLcl);
        }
    }

    /**
     * gatherAllAssociatedEvents
     */
    final protected List<Event> gatherAllAssociatedEvents(CompositeState state) {
        // Starts with the composite state's own events, then appends each substate's events in
        // iterator order, recursing into composite substates. The result is a new list, so sorting
        // it does not reorder any state's eventList.
        List<Event> result = new ArrayList<Event>();
        result.addAll(state.eventList);
        Iterator<StateVertex> ite = state.getSubStateIterator();
        while (ite.hasNext()) {
            StateVertex subState = ite.next();
            // The three checks are independent ifs, and a vertex that is none of these three kinds
            // adds no events.
            if (subState.isSimpleState()) {
                result.addAll(gatherAllAssociatedEvents((SimpleState) subState));
            }
            if (subState.isCompositeState()) {
                result.addAll(gatherAllAssociatedEvents((CompositeState) subState));
            }
            if (subState.isInitialState()) {
                result.addAll(gatherAllAssociatedEvents((InitialState) subState));
            }
        }
        return result;
    }

    /**
     * gatherAllAssociatedEvents
     */
    final protected List<Event> gatherAllAssociatedEvents(InitialState state) {
        // Returns the state's own list, not a copy. The composite overload copies it with addAll,
        // but a direct caller that changes the result changes the state.
        return state.eventList;
    }

    /**
     * gatherAllAssociatedEvents
     */
    final protected List<Event> gatherAllAssociatedEvents(SimpleState state) {
        // Like the InitialState overload, this returns the live eventList.
        return state.eventList;
    }

    /**
     * Then generate the whole process beginning from state machine top most
     * state root.
     */
    public static final List<String> generate(File aFile, com.daldador.base.repository.Module aModule) {
        // Opens the file in VM.ENCODING_CHARSET and writes the whole page. An IOException while
        // opening leaves no page: a fresh visitor with no writer is made only to carry the
        // message, so the returned list is never null. PrintWriter does not throw on later write
        // errors, so those do not appear in the list.
        PrintWriter newWriter = null;
        FsmVisitorHtmlDoc visitor = null;
        try {
            newWriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream(aFile), VM.ENCODING_CHARSET));

            visitor = new FsmVisitorHtmlDoc(newWriter, aModule);
            // Generate file content
            visitor.generateAll();
        } catch (IOException ex) {
            visitor = new FsmVisitorHtmlDoc(null, aModule);
            visitor.addException("file access failure, ex=" + ex);
        }
        // Closing also flushes the page to disk. The writer is null only when opening failed.
        if (newWriter != null)
            newWriter.close();
        return visitor.exceptionList;
    }

    private void generateAll() {
        // Must run first: it sets allEvents and eventRefMap, which the helpers created next and
        // every event section read.
        fillEventMap();
        FsmVisitorHtmlDocStateSummary visitorStateSummary = createFsmVisitorHtmlDocSummary();
        FsmVisitorHtmlDocDetailsState visitorStatesDetail = createFsmVisitorHtmlDocDetailsState();
        FsmVisitorHtmlDocDetailsEvent visitorEventsDetail = createFsmVisitorHtmlDocDetailsEvents();

        try {
            // The module name becomes the HTML title as is.
            writeHtmlHeader(module.getModuleName().getStringName());
            generateIntroduction();
            // Prepare sections
            Section sectionTop = new Section("table of Content", "TOC_TOC");
            sectionTop.hideSection(); // hide this document root section for all documents
            // Each Section takes a display title and an anchor id. appendSubSection builds the
            // tree that displayTableOfContents prints, so every fixed section is appended before
            // that call.
            Section sectionStates = new Section("states", "TOC_states");
            Section sectionStatesOverview = new Section("states overview", "TOC_states_overview");
            Section sectionStatesDetail = new Section("states details", "TOC_states_details");
            sectionStates.appendSubSection(sectionStatesOverview);
            sectionStates.appendSubSection(sectionStatesDetail);

            Section sectionEvents = new Section("events", "TOC_events");
            Section sectionEventsOverview = new Section("events overview", "TOC_events_overview");
            Section sectionEventsDetail = new Section("events details", "TOC_events_details");
            sectionEvents.appendSubSection(sectionEventsOverview);
            sectionEvents.appendSubSection(sectionEventsDetail);

            Section sectionRules = new Section("rules", "TOC_rules");

            Section sectionRulesGuard = new Section("guards", "TOC_rules_guards");
            Section sectionRulesAction = new Section("actions", "TOC_rules_actions");
            Section sectionRulesCondition = new Section("conditions", "TOC_rules_conditions");
            Section sectionRulesStatePathRules = new Section("dynamic rules ", "TOC_rules_dynamic");
            sectionRules.appendSubSection(sectionRulesGuard);
            sectionRules.appendSubSection(sectionRulesAction);
            sectionRules.appendSubSection(sectionRulesCondition);
            sectionRules.appendSubSection(sectionRulesStatePathRules);

            Section sectionResources = new Section("resources", "TOC_resources");
            Section sectionResourcesFiles = new Section("files declared in navigation model", "TOC_resources_files");
            Section sectionResourcesServices = new Section("service.operation", "TOC_resources_services");
            // Services come before files, both in the tree and in output order. generateOperations
            // records operation names in fileMap, so generating files last lets them show as "used
            // by service".
            sectionResources.appendSubSection(sectionResourcesServices);
            sectionResources.appendSubSection(sectionResourcesFiles);

            sectionTop.appendSubSection(sectionStates);
            sectionTop.appendSubSection(sectionEvents);
            sectionTop.appendSubSection(sectionRules);
            sectionTop.appendSubSection(sectionResources);
            writeln("<p class=\"onBodyTitlefont\"><a name='" + sectionTop.getSectionRef() + "'>Table of Contents&nbsp;</a></p>");
            writeln("<table width=\"100%\" border=0 style=\"border: 1px solid gray;\">");
            // Per-item subsections (each state, event, rule, operation and file) are appended to
            // these sections only later, while their content is written, after this table has
            // already been printed.
            sectionTop.displayTableOfContents(2, writer);
            writeln("</table>");
            sectionStates.displaySectionStart(writer);
            sectionStatesOverview.displaySectionStart(writer);
            // Each section is wrapped by displaySectionStart and displaySectionEnd on the same
            // writer, so the helper output in between lands inside it.
            visitorStateSummary.generate();
            sectionStatesOverview.displaySectionEnd(writer);
            sectionStatesDetail.displaySectionStart(writer);
            generateStates(getModule().getFiniteStateMachine().getTopState(), visitorStatesDetail, sectionStatesDetail);
            sectionStatesDetail.displaySectionEnd(writer);
            sectionStates.displaySectionEnd(writer);
            sectionEvents.displaySectionStart(writer);
            sectionEventsOverview.displaySectionStart(writer);
            generateEventsSummary();
            sectionEventsOverview.displaySectionEnd(writer);
            sectionEventsDetail.displaySectionStart(writer);
            generateEvents(visitorEventsDetail, sectionEventsDetail);
            sectionEventsDetail.displaySectionEnd(writer);
            sectionEvents.displaySectionEnd(writer);
            // Rules come after states and events. isEventUsingRule decides from the shared
            // ruleMap, so the rule sections see whatever the helper visitors recorded while the
            // state and event sections were written.
            sectionRules.displaySectionStart(writer);
            sectionRulesGuard.displaySectionStart(writer);
            generateRuleGuards(sectionRulesGuard);
            sectionRulesGuard.displaySectionEnd(writer);
            sectionRulesAction.displaySectionStart(writer);
            generateRuleActions(sectionRulesAction);
            sectionRulesAction.displaySectionEnd(writer);
            sectionRulesCondition.displaySectionStart(writer);
            generateRuleConditions(sectionRulesCondition);
            sectionRulesCondition.displaySectionEnd(writer);
            sectionRulesStatePathRules.displaySectionStart(writer);
            generateRuleDynamic(sectionRulesStatePathRules);
            sectionRulesStatePathRules.displaySectionEnd(writer);
            sectionRules.displaySectionEnd(writer);
            sectionResources.displaySectionStart(writer);
            sectionResourcesServices.displaySectionStart(writer);
            generateOperations(sectionResourcesServices);
            sectionResourcesServices.displaySectionEnd(writer);
            sectionResourcesFiles.displaySectionStart(writer);
            generateFiles(sectionResourcesFiles);
            sectionResourcesFiles.displaySectionEnd(writer);
            sectionResources.displaySectionEnd(writer);
            writeHtmlBottom();
        } catch (StoringException ex) {
            // A StoringException skips the rest of the page, footer included, and is recorded in
            // exceptionList.
            addException("failure when generating doc for " + module + ", ex=" + ex);
        }

    }

    /**
     * generateEvents
     */
    private void generateEvents(FsmVisitorHtmlDocDetailsEvent visitor, Section parentSection) {
        // Walks allEvents in sorted order. The title differs for reserved names, e.g. "pre-defined
        // event 'X'" versus "event 'X' defined by state 'P'". The section id is the event's ref,
        // so every event link on the page points here.
        for (int i = 0; i < allEvents.size(); i++) {
            Event evtLcl = allEvents.get(i);
            // QUALIFIED EVENT NAME
            String eventName = evtLcl.getEventName().getString();
            if (evtLcl.getEventName().isReserved()) {
                eventName = "pre-defined event '" + eventName + "'";
            } else
                eventName = "event '" + eventName + "' defined by state '"
                        + evtLcl.getSourceStateVertex().getStatePath().getPathString() + "'";
            Section currentSection = new Section(eventName, getEventRef(evtLcl));
            parentSection.appendSubSection(currentSection);
            currentSection.displaySectionStart(writer);
            addTable(false, true, "valign='top'");
            // The helper writes the event's rows inside the bordered table opened just above; this
            // method writes the closing tag.
            visitor.visitEvent(evtLcl);
            write("</table>");
            currentSection.displaySectionEnd(writer);
        }
    }

    /**
     * generateEventsSummary
     */
    final protected void generateEventsSummary() {
        // Two-column table: each event linked to its details, and its source state linked to that
        // state's section. Rows follow allEvents, so fillEventMap must have run.
        addTable(false, true, null);
        writeTrOpen();
        writeTdOpenForLabel();
        write("event");
        writeTdClose();
        writeTdOpen();
        write("declared by state");
        writeTdClose();
        writeTrClose();
        for (int i = 0; i < allEvents.size(); i++) {
            Event event = allEvents.get(i);
            writeTrOpen();
            writeTdOpenForLabel();
            writeEventWithRef(event);
            writeTdClose();
            writeTdOpen();
            StatePath statePath = event.getSourceStateVertex().getStatePath();
            writeStatePathWithRef(statePath);
            writeTdClose();
            writeTrClose();
        }
        write("</table>");
    }

    /**
     * generateFiles
     */
    private void generateFiles(Section parentSection) {
        // File names are sorted with ComparatorByTaggedPaneString, which is case-sensitive.
        // fileMap is complete only here at the end, after the rule and service sections have added
        // their panes.
        List<String> allFiles = new ArrayList<String>(fileMap.keySet());
        Collections.sort(allFiles, ComparatorByTaggedPaneString);
        addTable(false, false, "valign='top'");
        for (String qualifiedFileName : allFiles) {
            // The subsection joins the tree with its id but, unlike states and events, gets no
            // displaySectionStart. The anchor is instead written by hand a few lines below, with
            // the same getFileRef id.
            parentSection.appendSubSection(new Section(qualifiedFileName, getFileRef(qualifiedFileName)));
            // Display all elements using this file
            List<Object> objectsUsingFile = fileMap.get(qualifiedFileName);
            // split them by kind
            List<Event> events = new ArrayList<Event>();
            List<SimpleState> states = new ArrayList<SimpleState>();
            List<OperationName> opNames = new ArrayList<OperationName>();
            // Users are split by kind. An object that is none of the three kinds belongs to no
            // group and is not printed.
            for (Object object : objectsUsingFile) {
                if (object instanceof SimpleState)
                    states.add((SimpleState) object);
                if (object instanceof Event)
                    events.add((Event) object);
                if (object instanceof OperationName)
                    opNames.add((OperationName) object);
            }
            writeTrOpen();
            writeTdOpenForLabel();
            write("<a name='" + getFileRef(qualifiedFileName) + "'>" + qualifiedFileName + "</a>");
            writeTdClose();
            writeTdOpen();
            addTable(false, false, "valign='top'");
            // Each group is written only when non-empty, in the order events, states, services.
            // The label gets an "s" when the group has more than one entry.
            if (events.size() > 0) {
                writeTrOpen();
                writeTdOpenForLabel();
                write("used by event");
                if (events.size() > 1)
                    write("s&nbsp;");
                else
                    write("&nbsp;");
                writeTdClose();
                writeTdOpen();
                addTable(false, false, "valign='top'");
                for (int z = 0; z < events.size(); z++) {
                    writeTrOpen();
                    writeTdOpenForLabel();
                    writeEventWithRef(events.get(z));
                    writeTdClose();
                    writeTrClose();
                }
                write("</table>");
                writeTdClose();
                writeTrClose();
            }
            if (states.size() > 0) {
                writeTrOpen();
                writeTdOpenForLabel();
                write("used by state");
                if (states.size() > 1)
                    write("s&nbsp;");
                else
                    write("&nbsp;");
                writeTdClose();
                writeTdOpen();
                addTable(false, false, "valign='top'");
                for (int z = 0; z < states.size(); z++) {
                    writeTrOpen();
                    writeTdOpenForLabel();
                    // States are linked by their full path, so a pane used by several states shows
                    // each path.
                    writeStatePathWithRef(states.get(z).getStatePath());
                    writeTdClose();
                    writeTrClose();
                }
                write("</table>");
                writeTdClose();
                writeTrClose();
            }
            if (opNames.size() > 0) {
                writeTrOpen();
                writeTdOpenForLabel();
                write("used by service");
                if (opNames.size() > 1)
                    write("s&nbsp;");
                else
                    write("&nbsp;");
                writeTdClose();
                writeTdOpen();
                addTable(false, false, "valign='top'");
                for (int z = 0; z < opNames.size(); z++) {
                    writeTrOpen();
                    writeTdOpenForLabel();
                    writeOperationWithRef(opNames.get(z));
                    writeTdClose();
                    writeTrClose();
                }
                write("</table>");
                writeTdClose();
                writeTrClose();
            }
            writeln("</table>");
            writeTdClose();
            writeTrClose();
        }
        writeln("</table>");
    }

    /**
     * generateIntroduction and title
     */
    final protected void generateIntroduction() {
        // Title line: the module name followed by " - process model (FSM)".
        write("<p class=\"onBodyTitlefont\" align=center>");
        write(module.getModuleName().getStringName());
        write(" - process model (FSM)");
        writeln("</p>");
    }

    /**
     * generateOperations
     */
    private void generateOperations(Section parentSection) {
        // Lists only operations that some displayed rule declared, sorted by full string. For
        // each, it writes the anchor "operation_" plus the full string, then the rules using it,
        // then the resources declared by its service.
        List<OperationName> allOperationName = new ArrayList<OperationName>(operationMap.keySet());
        Collections.sort(allOperationName, ComparatorByOperationName);
        addTable(false, false, "valign='top'");
        for (OperationName opName : allOperationName) {
            parentSection.appendSubSection(new Section(opName.getFullString(), getOperationRef(opName)));
            writeTrOpen();
            writeTdOpenForLabel();
            write("<a name='" + getOperationRef(opName) + "'>" + opName.getFullString() + "</a>");
            writeTdClose();
            writeTdOpen();
            addTable(false, false, "valign='top'");
            // Display all rules using this operation
            List<RuleName> ruleNameListUsingOperation = operationMap.get(opName);
            // A list in operationMap is created together with its first rule, so this test holds
            // for every key that addOperationUsed put there.
            if (ruleNameListUsingOperation.size() > 0) {
                writeTrOpen();
                writeTdOpenForLabel();
                write("used by rule");
                if (ruleNameListUsingOperation.size() > 1)
                    write("s&nbsp;");
                else
                    write("&nbsp;");
                writeTdClose();
                writeTdOpen();
                addTable(false, false, "valign='top'");
                for (RuleName ruleNameUsingOperation : ruleNameListUsingOperation) {
                    writeTrOpen();
                    writeTdOpenForLabel();
                    writeRuleWithRef(ruleNameUsingOperation);
                    writeTdClose();
                    writeTrClose();
                }
                write("</table>");
                writeTdClose();
                writeTrClose();
            }
            // The service is looked up by the operation's service name, so every operation of one
            // service shows the same resource rows.
            Service service = getModule().getFiniteStateMachine().getServicesLibrary().getService(
                    opName.getServiceName());
            OResourceInternalUseFacadeForDoc declareFacade = new OResourceInternalUseFacadeForDoc(this);
            // A compilation error while declaring is ignored. The facade keeps what was declared
            // before it, and those rows are still written below.
            try {
                service.declareResourcesUsed(declareFacade);
            } catch (OCompilationError e) {
            }
            writeTrOpen();
            writeTdOpenForLabel();
            // Passing opName records the operation in fileMap for each pane the service uses,
            // which generateFiles later prints as "used by service".
            displayResourcesUsed(declareFacade, opName);
            writeTdClose();
            writeTrClose();
            writeln("</table>");
            writeTdClose();
            writeTrClose();
        }
        writeln("</table>");
    }

    /**
     * generateRuleActions
     */
    private void generateRuleActions(Section parentSection) {
        try {
            // Lists action rules and writes a section only for those some event uses. Each section
            // holds the using events and the rule's resources. Its id, "rule_" plus the qualified
            // string, matches the links from writeRuleWithRef. An IDEAdaptorException ends the
            // whole actions list and is recorded.
            List<String> stringList = getRuleActionList(module);
            for (String qualifiedRuleNameString : stringList) {
                if (isEventUsingRule(qualifiedRuleNameString)) {
                    String ruleName = "action <b>" + qualifiedRuleNameString + "</b>";
                    Section currentSection = new Section(ruleName, getRuleRef(qualifiedRuleNameString));
                    parentSection.appendSubSection(currentSection);
                    currentSection.displaySectionStart(writer);
                    addTable(false, false, "valign='top'");
                    displayEventsUsingRule(qualifiedRuleNameString);
                    displayResourcesUsedByRule(qualifiedRuleNameString);
                    writeln("</table>");
                    currentSection.displaySectionEnd(writer);
                }
            }
        } catch (IDEAdaptorException ex) {
            addException("documentation generation failure, ex=" + ex);
        }
    }

    /**
     * generateRuleConditions
     */
    private void generateRuleConditions(Section parentSection) {
        try {
            // Same pattern as generateRuleActions, for condition rules with the "condition" title
            // prefix.
            List<String> stringList = getRuleConditionList(module);
            for (String qualifiedRuleNameString : stringList) {
                if (isEventUsingRule(qualifiedRuleNameString)) {
                    String ruleName = "condition <b>" + qualifiedRuleNameString + "</b>";
                    Section currentSection = new Section(ruleName, getRuleRef(qualifiedRuleNameString));
                    parentSection.appendSubSection(currentSection);
                    currentSection.displaySectionStart(writer);
                    addTable(false, false, "valign='top'");
                    displayEventsUsingRule(qualifiedRuleNameString);
                    displayResourcesUsedByRule(qualifiedRuleNameString);
                    writeln("</table>");
                    currentSection.displaySectionEnd(writer);
                }
            }
        } catch (IDEAdaptorException ex) {
            addException("documentation generation failure, ex=" + ex);
        }
    }

    /**
     * generateRuleDynamic
     */
    private void generateRuleDynamic(Section parentSection) {
        try {
            // Same pattern for dynamic rules from getRuleDynamicList, with sections titled
            // "dynamic rule".
            List<String> stringList = getRuleDynamicList(module);
            for (String qualifiedRuleNameString : stringList) {
                if (isEventUsingRule(qualifiedRuleNameString)) {
                    String ruleName = "dynamic rule <b>" + qualifiedRuleNameString + "</b>";
                    Section currentSection = new Section(ruleName, getRuleRef(qualifiedRuleNameString));
                    parentSection.appendSubSection(currentSection);
                    currentSection.displaySectionStart(writer);
                    addTable(false, false, "valign='top'");
                    displayEventsUsingRule(qualifiedRuleNameString);
                    displayResourcesUsedByRule(qualifiedRuleNameString);
                    writeln("</table>");
                    currentSection.displaySectionEnd(writer);
                }
            }
        } catch (IDEAdaptorException ex) {
            addException("documentation generation failure, ex=" + ex);
        }
    }

    /**
     * generateRuleGuards
     */
    private void generateRuleGuards(Section parentSection) {
        try {
            // Same pattern for guards, whose list comes from getRuleValidationList; sections are
            // titled "guard".
            List<String> stringList = getRuleValidationList(module);
            for (String qualifiedRuleNameString : stringList) {
                if (isEventUsingRule(qualifiedRuleNameString)) {
                    String ruleName = "guard <b>" + qualifiedRuleNameString + "</b>";
                    Section currentSection = new Section(ruleName, getRuleRef(qualifiedRuleNameString));
                    parentSection.appendSubSection(currentSection);
                    currentSection.displaySectionStart(writer);
                    addTable(false, false, "valign='top'");
                    displayEventsUsingRule(qualifiedRuleNameString);
                    displayResourcesUsedByRule(qualifiedRuleNameString);
                    writeln("</table>");
                    currentSection.displaySectionEnd(writer);
                }
            }
        } catch (IDEAdaptorException ex) {
            addException("documentation generation failure, ex=" + ex);
        }
    }

    /**
     * generateStates
     */
    private void generateStates(StateVertex state, FsmVisitorHtmlDocDetailsState visitor, Section parentSection) {
        try {
            // Writes one state section, then recurses into each substate of a composite state in
            // iterator order. Substate sections are appended to parentSection, not to this state's
            // section, so the tree stays flat. Their output is still written before this section's
            // end marker.
            String stateName = null;
            if (state.isTopState()) {
                stateName = "top state";
            } else {
                stateName = "state '" + state.getStatePath().getPathString() + "'";
            }
            Section currentSection = new Section(stateName, getStateRef(state.getStatePath()));
            parentSection.appendSubSection(currentSection);
            currentSection.displaySectionStart(writer);
            addTable(false, true, "valign='top'");

            try {
                // The state calls back the helper's visit method for its kind. The helper signals
                // a reserved state with FsmVisitorReservedStateException, and that case is
                // rendered by visitReservedState, which takes the state as a FinalState. Any other
                // PersistenceException goes to the outer catch.
                state.acceptFsmVisitor(visitor);
            } catch (PersistenceException ex) {
                if (!(ex instanceof FsmVisitorReservedStateException))
                    throw ex;
                // Reserved states are handled by the dedicated visit
                visitor.visitReservedState((FinalState) state);
            }
            writeln("</table>");
            if (state.isCompositeState()) { // Only loop in composite state
                Iterator<StateVertex> ite = ((CompositeState) state).getSubStateIterator();
                while (ite.hasNext()) {
                    StateVertex lclState = ite.next();
                    generateStates(lclState, visitor, parentSection);
                }
            }
            currentSection.displaySectionEnd(writer);
        } catch (PersistenceException ex) {
            // The failure is recorded, and this state's remaining substates and its section end
            // are skipped. Sibling states, handled by the caller's loop, continue.
            addException("documentation generation failure, ex=" + ex);
        }
    }

    final protected String getEventRef(Event event) {
        // Null for an event that fillEventMap did not gather; write then drops it, and the link
        // gets an empty href.
        return eventRefMap.get(event);
    }

    /**
     * getEventsUsingRule
     */
    private List<Event> getEventsUsingRule(String qualifiedRuleNameString) {
        // Null, not an empty list, when no event uses the rule.
        return ruleMap.get(qualifiedRuleNameString);
    }

    final protected String getFileRef(String qualifiedFileName) {
        // For a display name N the id is "file_N". It serves both the anchor in generateFiles and
        // the links from writeFileWithRef.
        return "file_" + qualifiedFileName;
    }

    /**
     * getOperationRef
     */
    final protected String getOperationRef(OperationName operationName) {
        return "operation_" + operationName.getFullString();
    }

    /**
     * getQualifiedRule
     */
    final protected String getQualifiedRule(RuleName ruleName) {
        // Builds the qualified string from the rule's name and the module it resolves to. It is
        // the single key for ruleMap and for rule anchors, so all rule links and sections go
        // through it.
        return getRuleNameWithWebAppOwnerPrefix(ruleName.getRuleName(),
                ruleName.resolveToModule(module), module);
    }

    final protected String getRuleRef(RuleName ruleName) {
        // Qualifies first, so a RuleName and its qualified string give the same anchor: "rule_"
        // plus that string.
        return getRuleRef(getQualifiedRule(ruleName));
    }

    final protected String getRuleRef(String qualifiedRuleString) {
        return "rule_" + qualifiedRuleString;
    }

    /**
     * getRuleWithRef
     */
    protected String getRuleWithRef(RuleName ruleName) {
        // Builds a rule link as a string. The link text is the RuleName's own string form, whereas
        // writeRuleWithRef writes the qualified name.
        StringBuilder buf = new StringBuilder();
        buf.append("<a href=#");
        buf.append(getRuleRef(ruleName));
        buf.append(">");
        buf.append(ruleName);
        buf.append("</a>");
        return buf.toString();
    }

    @Override
    protected String getSchemaVersion() {
        return "1.0";
    }

    /**
     * Build a formated statepath key string with link
     */
    final protected String getStateKeyWithRef(StatePath statePath) {
        // Short link text: "Top" for the empty path, otherwise only the last key's name.
        // writeStatePathWithRef shows the full path instead.
        StringBuilder buf = new StringBuilder();
        buf.append("<a href=#");
        buf.append(getStateRef(statePath));
        buf.append(">");
        if (statePath.getSize() == 0) {
            buf.append("Top");
        } else
            buf.append(statePath.getLastKey().getName());
        buf.append("</a>");
        return buf.toString();
    }

    final protected String getStateRef(StatePath statePath) {
        // Null when the path has no entry in the shared map.
        return stateRefMap.get(statePath);
    }

    /**
     * getModule
     */
    @Override
    final protected com.daldador.base.repository.Module getModule() {
        return module;
    }

    /**
     * isEventUsingRule
     */
    private boolean isEventUsingRule(String qualifiedRuleNameString) {
        List<Event> eventUsingRuleList = getEventsUsingRule(qualifiedRuleNameString);
        // True whenever ruleMap has the key. addToRule creates each list together with its first
        // event, so a present list is non-empty.
        return (eventUsingRuleList != null);
    }

    /**
     * visitCompositeState invalid in this very specific visitor case
     */
    @Override
    protected void visitCompositeState(CompositeState state) {
        // generateStates passes the helper visitor, not this object, to acceptFsmVisitor, so state
        // visits go to the helper. On this object the visit methods listed here throw
        // ShouldNotBeCalledException instead of writing anything.
        throw new ShouldNotBeCalledException("method not supported");
    }

    /**
     * visitExitstate invalid in this very specific visitor case
     */
    @Override
    protected void visitExitState(ExitState state) {
        throw new ShouldNotBeCalledException("method not supported");
    }

    /**
     * visitInitialState invalid in this very specific visitor case
     */
    @Override
    protected void visitInitialState(InitialState state) {
        throw new ShouldNotBeCalledException("method not supported");
    }

    /**
     * visitMacroEventAll invalid in this very specific visitor case
     */
    @Override
    protected void visitMacroEventAll(AllEventsFilter eventFilter) throws PersistenceException {
        // Event filters are not visited on this object either.
        throw new ShouldNotBeCalledException("method not supported");
    }

    /**
     * visitMacroEventAllSubstates invalid in this very specific visitor case
     */
    @Override
    protected void visitMacroEventAllSubStates(AllSubStatesEventFilter eventFilter)
            throws PersistenceException {
        throw new ShouldNotBeCalledException("method not supported");
    }

    /**
     * visitMacroEventSimple invalid in this very specific visitor case
     */
    @Override
    protected void visitMacroEventSimple(SimpleEventFilter eventFilter) throws PersistenceException {
        throw new ShouldNotBeCalledException("method not supported");
    }

    /**
     * visitSimpleState invalid in this very specific visitor case
     */
    @Override
    protected void visitSimpleState(SimpleState state) {
        throw new ShouldNotBeCalledException("method not supported");
    }

    /**
     * visitTopState invalid in this very specific visitor case
     */
    @Override
    protected void visitTopState(TopState state) {
        throw new ShouldNotBeCalledException("method not supported");
    }

    /**
     * visitTransition_Action invalid in this very specific visitor case
     */
    @Override
    protected void visitTransition_Action(ActionTransition transition) {
        // None of the transition kinds is visited on this object; each of these overrides throws.
        throw new ShouldNotBeCalledException("method not supported");
    }

    /**
     * visitTransition_Condition invalid in this very specific visitor case
     */
    @Override
    protected void visitTransition_Condition(ConditionalTransition transition) {
        throw new ShouldNotBeCalledException("method not supported");
    }

    /**
     * visitTransition_Constant invalid in this very specific visitor case
     */
    @Override
    protected void visitTransition_Constant(ConstantTransition transition) {
        throw new ShouldNotBeCalledException("method not supported");
    }

    /**
     * visitTransition_CurrentState invalid in this very specific visitor case
     */
    @Override
    protected void visitTransition_CurrentState(CurrentStateTransition transition) {
        throw new ShouldNotBeCalledException("method not supported");
    }

    /**
     * visitTransition_CurrentStateAndPane invalid in this very specific visitor case
     */
    @Override
    protected void visitTransition_CurrentStateAndPane(CurrentStateAndPaneTransition transition) {
        throw new ShouldNotBeCalledException("method not supported");
    }

    /**
     * visitTransition_CurrentStateChangingContent invalid in this very specific visitor case
     */
    @Override
    protected void visitTransition_CurrentStateChangingContent(
            CurrentStateChangingContentTransition transition) {
        throw new ShouldNotBeCalledException("method not supported");
    }

    /**
     * visitTransition_Dynamic invalid in this very specific visitor case
     */
    @Override
    protected void visitTransition_Dynamic(DynamicTransition transition) {
        throw new ShouldNotBeCalledException("method not supported");
    }

    /**
     * visitTransition_Pane invalid in this very specific visitor case
     */
    @Override
    protected void visitTransition_Pane(PaneTransition transition) {
        throw new ShouldNotBeCalledException("method not supported");
    }

    final protected void write(String inputString) {
        // Null input is skipped, so a missing anchor from getEventRef or getStateRef prints
        // nothing instead of failing. writeln, writeTdOpen and the row and cell helpers write
        // straight to the writer, without this check.
        if (inputString != null)
            writer.write(inputString);
    }

    /**
     * writeEventWithRef
     */
    final protected void writeEventWithRef(Event event) {
        // Emits a link to the event's anchor, with the bare event name as text.
        write("<a href=#");
        write(getEventRef(event));
        write(">");
        write(event.getEventName().getString());
        write("</a>");
    }

    /**
     * writeFileWithRef
     */
    final protected void writeFileWithRef(TaggedPane taggedPane) {
        // Uses the same getDisplayPane string and getFileRef id as generateFiles, so the link
        // lands on that file's row.
        String qualifiedFileName = getDisplayPane(taggedPane);
        write("<a href=#");
        write(getFileRef(qualifiedFileName));
        write(">");
        write(qualifiedFileName);
        write("</a>");
    }

    private void writeHtmlBottom() {
        write("<p class=\"onBodyTitlefont\" align=center style=\"font-size: 7pt;\">");
        // Footer with the product label and generation time. It also closes body and html, so it
        // must be the last output.
        write(_ProductInfo.getGeneratedByLabelAndTime());
        writeln("</p>");
        writeln("</body>");
        writeln("</html>");
    }

    private void writeHtmlHeader(String htmlTitle) {
        // Writes the head of an HTML 4.01 page: fixed CSS classes, then a script with
        // expand/collapse helpers, and the opening body tag. writeHtmlBottom closes body and html.
        writeln("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
        writeln("<html>");
        writeln("<head>");
        writeln("\t<title>" + htmlTitle + "</title>"); // module name
        writeln("\t\t<style>");
        writeln("\t\t\t.onGlobalBgcolor {");
        writeln("\t\t\t   background : #FFFFFF;");
        writeln("\t\t\t   padding-top : 3px;");
        writeln("\t\t\t   padding-bottom : 10px;");
        writeln("\t\t\t   }");
        writeln("\t\t\t   ");
        writeln("\t\t\t.onBodyTitlefont {");
        writeln("\t\t\t   font-family: arial;");
        writeln("\t\t\t   font-size : 12pt;");
        writeln("\t\t\t   font-weight : bold;");
        writeln("\t\t\t   color : #333333;");
        writeln("\t\t\t   }");
        writeln("\t\t\t   ");
        writeln("\t\t\t.onBodyTextfont {");
        writeln("\t\t\t   font-family: verdana;");
        writeln("\t\t\t   font-size : 8pt;");
        writeln("\t\t\t   font-weight : normal;");
        writeln("\t\t\t   color : #333333;");
        writeln("\t\t\t   }");
        writeln("\t\t\t   ");
        writeln("\t\t\t.onBodyBlockfont {");
        writeln("\t\t\t   font-family: verdana;");
        writeln("\t\t\t   font-size : 8pt;");
        writeln("\t\t\t   font-weight : normal;");
        writeln("\t\t\t   color : #555555;");
        writeln("\t\t\t   }");
        writeln("\t\t</style>");
        writeln("\t\t<script>");
        // expand(id) shows the element named "onExpand_" plus id, dims its expand link and darkens
        // its collapse link; collapse(id) does the opposite. Elements are found through
        // document.all.
        writeln("\t\t\tfunction expand(id)");
        writeln("\t\t\t{");
        writeln("\t\t\t\tanObject = document.all['onExpand_' + id];");
        writeln("\t\t\t\tif (anObject)");
        writeln("\t\t\t\t\tif (anObject.style)");
        writeln("\t\t\t \t \t\tanObject.style.display=\"\";");
        writeln("\t\t\t\tanExpandLink = document.all['onExpandLink_' + id];");
        writeln("\t\t\t\tif (anExpandLink)");
        writeln("\t\t\t\t\tif (anExpandLink.style)");
        writeln("\t\t\t \t \t\tanExpandLink.style.color=\"#777777\";");
        writeln("\t\t\t\tanCollapseLink_ = document.all['onCollapseLink_' + id];");
        writeln("\t\t\t\tif (anCollapseLink_)");
        writeln("\t\t\t\t\tif (anCollapseLink_.style)");
        writeln("\t\t\t \t \t\tanCollapseLink_.style.color=\"#333333\";");
        writeln("\t\t\t }");
        writeln("\t\t\t   ");
        writeln("\t\t\tfunction collapse(id)");
        writeln("\t\t\t{");
        writeln("\t\t\t\tanObject = document.all['onExpand_' + id];");
        writeln("\t\t\t\tif (anObject)");
        writeln("\t\t\t\t\tif (anObject.style)");
        writeln("\t\t\t\t\t\tanObject.style.display=\"none\";");
        writeln("\t\t\t\tanExpandLink = document.all['onExpandLink_' + id];");
        writeln("\t\t\t\tif (anExpandLink)");
        writeln("\t\t\t\t\tif (anExpandLink.style)");
        writeln("\t\t\t \t \t\tanExpandLink.style.color=\"#333333\";");
        writeln("\t\t\t\tanCollapseLink_ = document.all['onCollapseLink_' + id];");
        writeln("\t\t\t\tif (anCollapseLink_)");
        writeln("\t\t\t\t\tif (anCollapseLink_.style)");
        writeln("\t\t\t \t \t\tanCollapseLink_.style.color=\"#777777\";");
        writeln("\t\t\t}");
        writeln("\t\t\t// Vazr to register Expand/Collapse zones");
        // allZoneToExpand starts empty. expandAll and collapseAll walk it and change only zones
        // whose display style already has a value.
        writeln("\t\t\tvar allZoneToExpand = new Array();");
        writeln("");
        writeln("\t\t\tfunction expandAll()");
        writeln("\t\t\t{");
        writeln("\t\t\t\tfor(i = 0; i < allZoneToExpand.length; i++)");
        writeln("\t\t\t\t{");
        writeln("\t\t\t\t\taZone = document.all[allZoneToExpand[i]];");
        writeln("\t\t\t\t\tif (aZone)");
        writeln("\t\t\t\t\t\tif (aZone.style)");
        writeln("\t\t\t\t\t\t\tif (aZone.style.display)");
        writeln("\t\t\t\t\t\t\t\taZone.style.display = \"\";");
        writeln("\t\t\t\t}");
        writeln("\t\t\t}");
        writeln("");
        writeln("\t\t\tfunction collapseAll()");
        writeln("\t\t\t{");
        writeln("\t\t\t\tfor(i = 0; i < allZoneToExpand.length; i++)");
        writeln("\t\t\t\t{");
        writeln("\t\t\t\t\taZone = document.all[allZoneToExpand[i]];");
        writeln("\t\t\t\t\tif (aZone)");
        writeln("\t\t\t\t\t\tif (aZone.style)");
        writeln("\t\t\t\t\t\t\tif (aZone.style.display)");
        writeln("\t\t\t\t\t\t\t\taZone.style.display = \"none\";");
        writeln("\t\t\t\t}");
        writeln("\t\t\t}");
        // goToNode expands the parent before jumping, so the target is visible. goBackNode jumps
        // first and then collapses the element with backId.
        writeln("\t\t\tfunction goToNode(destinationId, parentId)");
        writeln("\t\t\t{");
        writeln("\t\t\t\t// First be sure to expand parent node)");
        writeln("\t\t\t\texpand(parentId);");
        writeln("\t\t\t\t// Then go to destination");
        writeln("\t\t\t\twindow.location = \"#\" + destinationId;");
        writeln("\t\t\t}");
        writeln("\t\t\tfunction goBackNode(backId)");
        writeln("\t\t\t{");
        writeln("\t\t\t\t// First go to back destination");
        writeln("\t\t\t\twindow.location = \"#\" + backId;");
        writeln("\t\t\t\t// Then be nice to collapse this node)");
        writeln("\t\t\t\tcollapse(backId);");
        writeln("\t\t\t}");
        writeln("\t\t</script>");
        writeln("</head>");
        writeln("<body class=\"onGlobalBgcolor\">");
    }

    final protected void writeln(String inputString) {
        // Each line ends with TextUtils.LINE_SEPARATOR rather than through PrintWriter.println.
        writer.write(inputString);
        writer.write(TextUtils.LINE_SEPARATOR);
    }

    /**
     * writeOperationWithRef
     */
    final protected void writeOperationWithRef(OperationName operationName) {
        // Links to the operation's anchor in the services section. That anchor exists only if the
        // operation was recorded in operationMap.
        write("<a href=#");
        write(getOperationRef(operationName));
        write(">");
        write(operationName.getFullString());
        write("</a>");
    }

    /**
     * writeRuleWithRef
     */
    final protected void writeRuleWithRef(RuleName ruleName) {
        // The link text is the qualified rule string. The anchor exists only if the rule has a
        // section, that is, if some event uses it.
        write("<a href=#");
        write(getRuleRef(ruleName));
        write(">");
        write(getQualifiedRule(ruleName));
        write("</a>");
    }

    /**
     * Write a formated statepath key string with link
     */
    final protected void writeStateKeyWithRef(StatePath statePath) {
        write(getStateKeyWithRef(statePath));
    }

    /**
     * writeStatePathWithRef
     */
    final protected void writeStatePathWithRef(StatePath statePath) {
        write("<a href=#");
        write(getStateRef(statePath));
        write(">");
        // The empty path is labelled "Top", followed by a line separator from writeln; any other
        // path shows its full path string.
        if (statePath.getSize() == 0)
            writeln("Top");
        else
            write(statePath.getPathString());
        write("</a>");
    }

    final protected  void writeTdClose() {
        writer.write("</td>");
    }

    final protected  void writeTdOpen() {
        writeTdOpen(null);
    }

    final protected  void writeTdOpen(String extra) {
        // Every cell gets the onBodyBlockFont class. When StringUtils.isEmpty reports extra as
        // non-empty, it is added after a space as raw attributes.
        writer.write("<td class=\"onBodyBlockFont\"");
        if (!StringUtils.isEmpty(extra)) {
            writer.write(" ");
            writer.write(extra);
        }
        writer.write(">");
    }

    final protected  void writeTdOpenForLabel() {
        // Label column: 100 wide with gray text. Rows here pair such a label cell with a plain
        // writeTdOpen value cell.
        writeTdOpen(" width=\"100\" style=\"color: #555555;\"");
    }

    final protected  void writeTrClose() {
        writer.write("</tr>");
    }

    final protected  void writeTrOpen() {
        // Cells align to the top, so a short label sits beside the first line of a long nested
        // table.
        writer.write("<tr valign=top>");
    }

    public static final Comparator<Event> ComparatorByEvent = new Comparator<Event>() {

        @Override
        public int compare(Event e1, Event e2) {
            // Orders events by name ignoring case, e.g. "cancel" before "Save". Only when
            // EventName.equals holds does it fall back to the associated state's path, also
            // ignoring case, so the order is repeatable. Names that match ignoring case without
            // being equal return 0, and the stable Collections.sort keeps their gathered order.
            if (e2.getEventName().equals(e1.getEventName()) == false)
                return e1.getEventName().getString().compareToIgnoreCase(
                        e2.getEventName().getString());
            else
                // same event name, use state path for deterministic sort
                return e1.getAssociatedStateVertex().getStatePath().getPathString().compareToIgnoreCase(
                        e2.getAssociatedStateVertex().getStatePath().getPathString());
        }

    };

    public static final Comparator<String> ComparatorByTaggedPaneString = new Comparator<String>() {

        @Override
        public int compare(String p1, String p2) {
            // Plain String.compareTo, so case matters: "Zeta" sorts before "alpha" because
            // uppercase letters come first.
            return p1.compareTo(p2);
        }

    };

    public static final Comparator<OperationName> ComparatorByOperationName = new Comparator<OperationName>() {

        @Override
        public int compare(OperationName p1, OperationName p2) {
            // Case-sensitive order on the operation's full string, the same text used as its
            // section title and in its anchor.
            return p1.getFullString().compareTo(p2.getFullString());
        }

    };

}
