/*
 * Javac plugin named MOP that rewrites source trees right after parsing. For each method carrying
 * an annotation whose simple name is InstrumentMOP, it walks every block and, before each
 * expression statement, inserts one null check per getter call whose result is dereferenced. Each
 * check calls ReflUtil.initField with the enclosing this (or null in static methods), the getter's
 * receiver and the getter name. init must run first, since it supplies the TreeMaker and Names the
 * rewriting uses.
 */
package com.melrono.mop.javac;

import com.sun.source.util.*;
import com.sun.tools.javac.api.BasicJavacTask;
import com.sun.tools.javac.code.*;
import com.sun.tools.javac.tree.*;
import com.sun.tools.javac.tree.JCTree.*;
import com.sun.tools.javac.tree.TreeScanner;
import com.sun.tools.javac.util.*;

public class MOPJavacPlugin implements Plugin, TaskListener {

	private TreeMaker make;
	private Names names;

	@Override
	public String getName() {
		return "MOP";
	}

	@Override
	public void init(JavacTask task, String... args) {
		// The cast assumes the running task is a BasicJavacTask, whose context holds javac's
		// shared tree factory and name table.
		make = TreeMaker.instance(((BasicJavacTask) task).getContext());
		names = Names.instance(((BasicJavacTask) task).getContext());
		task.addTaskListener(this);
	}

	@Override
	public void finished(TaskEvent event) {
		// Working on parse trees means the inserted statements are attributed and type checked
		// along with the rest of the source.
		if (event.getKind() == TaskEvent.Kind.PARSE) {
			new TreeScanner() {
				@Override
				public void visitMethodDef(JCMethodDecl method) {
					super.visitMethodDef(method);
					// Only the simple name is compared, so the annotation matches whether written
					// qualified or not.
					if (method.mods.annotations.stream()
							.anyMatch(a -> TreeInfo.name(a.annotationType).contentEquals("InstrumentMOP"))) {
						mapping(method.body, (method.mods.flags & Flags.STATIC) != 0);
					}
				}
			}.scan((JCTree) event.getCompilationUnit());
		}
	}

	// before each expression statement, fill each null link of the getter chains it walks
	private void mapping(JCBlock body, boolean isStatic) {
		new TreeScanner() {
			@Override
			public void visitBlock(JCBlock block) {
				ListBuffer<JCStatement> stats = new ListBuffer<>();
				// Declarations, returns and other non-expression statements get no checks, e.g.
				// String s = a.getB().getC().
				for (JCStatement stat : block.stats) {
					if (stat instanceof JCExpressionStatement) {
						new TreeScanner() {
							@Override
							public void visitSelect(JCFieldAccess select) {
								// Recursing first emits inner links before outer ones: for
								// target.getAddress().getStreet().append(s), the getAddress check
								// on target precedes the getStreet check on target.getAddress().
								super.visitSelect(select);
								if (select.selected instanceof JCMethodInvocation) {
									JCMethodInvocation call = (JCMethodInvocation) select.selected;
									String name = TreeInfo.name(call.meth).toString();
									if (call.meth instanceof JCFieldAccess && name.matches("(get|is).*")) {
										JCExpression initField = make.at(stat.pos).Ident(names.fromString("com"));
										for (String part : "melrono.mop.appliance.util.ReflUtil.initField".split("\\.")) {
											initField = make.Select(initField, names.fromString(part));
										}
										JCExpression context = isStatic ? make.Literal(TypeTag.BOT, null) : make.Ident(names._this);
										// Both the getter call and its receiver are copied because
										// a tree node can't sit in two places; each getter in the
										// chain is therefore evaluated again by the check.
										stats.add(make.If(make.Binary(Tag.EQ, new TreeCopier<>(make).copy(call), make.Literal(TypeTag.BOT, null)),
												make.Exec(make.Apply(List.nil(), initField, List.of(context,
														new TreeCopier<>(make).copy(((JCFieldAccess) call.meth).selected), make.Literal(name)))),
												null));
									}
								}
							}

							// Expression-bodied lambdas therefore get no checks at all.
							@Override
							public void visitLambda(JCLambda lambda) {
								// a lambda's own block gets its checks
							}
						}.scan(stat);
					}
					stats.add(stat);
				}
				// The inserted if statements wrap a bare statement, not a block, so the recursion
				// below doesn't instrument them again.
				block.stats = stats.toList();
				super.visitBlock(block);
			}
		}.scan(body);
	}
}
