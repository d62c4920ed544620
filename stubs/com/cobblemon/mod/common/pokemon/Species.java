// Stand-in for Cobblemon.
package com.cobblemon.mod.common.pokemon;

import java.util.List;
import java.util.Set;

public record Species(FormData standardForm, List<FormData> forms) {

	public FormData getForm(Set<String> aspects) {
		return forms.stream().filter(form -> aspects.contains(form.name())).findFirst().orElse(standardForm);
	}
}
