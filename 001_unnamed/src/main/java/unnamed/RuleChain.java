package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A {@link Rule} decorator which makes it possible to chain multiple {@link Rule} instances.
 */
public class RuleChain implements Rule {

	/**
	 * Shared instance. This is safe to share because prepend never changes an existing chain.
	 */
	public static final RuleChain EMPTY = new RuleChain(Collections.<Rule>emptyList());

	public List<Rule> rules;

	public RuleChain(List<Rule> rules) {
		this.rules = rules;
	}

	/**
	 * Returns an empty {@link RuleChain} instance.
	 *
	 * @return an empty RuleChain.
	 */
	public static RuleChain empty() {
		return EMPTY;
	}

	/**
	 * Returns a {@link RuleChain} instance initialised with the given {@link Rule}.
	 *
	 * @param outerRule the outer rule
	 * @return a RuleChain, initialised with the given Rule.
	 */
	public static RuleChain of(Rule outerRule) {
		// Returns a chain holding only this rule. The rule must not be null.
		return empty().prepend(outerRule);
	}

	/**
	 * Prepends a rule to this chain, to be defined outside the current outer rule
	 *
	 * @param outerRule the outer rule
	 * @return a RuleChain instance extended by the given Rule
	 */
	public RuleChain prepend(Rule outerRule) {
		if (outerRule == null) {
			throw new NullPointerException("The enclosed rule must not be null");
		}

		// Copies into a new list, so the receiver and EMPTY keep their rules. Index 0 is always
		// the outermost rule.
		List<Rule> newRules = new ArrayList<Rule>();
		newRules.add(outerRule);
		newRules.addAll(rules);
		return new RuleChain(newRules);
	}

	@Override
	public Statement apply(Statement base, Chain2 chain) {
		// The rules, in list order, are handed to RuleStatement together with the base statement.
		return new RuleStatement(base, rules, chain);
	}
}
