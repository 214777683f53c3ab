/*
 * Scatters copies of the heb:moss1x1_crystals structure template on random surface columns near
 * the context position, but only in the dimension the check below accepts. The single static
 * FEATURE instance is wrapped into CONFIGURED_FEATURE, so its lazily loaded template is shared by
 * all of that instance's calls. Each call checks the dimension, loads the template if needed,
 * rolls a 50% chance, and then tries one to four columns, reporting whether any placement
 * succeeded.
 */
package heb.world.features;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class Moss5Feature extends Feature<NoneFeatureConfiguration> {
	public static final Moss5Feature FEATURE = (Moss5Feature) new Moss5Feature().setRegistryName("heb:moss_5");

	/**
	 * Static fields initialise in textual order, so FEATURE must stay declared above this line or
	 * it would still be null here.
	 */
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);

	public static final Set<ResourceLocation> GENERATE_BIOMES = Set
			.of(new ResourceLocation("end_midlands"), new ResourceLocation("end_highlands"), new ResourceLocation("end_barrens"));

	/**
	 * A column is used only if its top block is one of these.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50259_, Blocks.f_50443_);

	/**
	 * Set by the first lookup that returns non-null; while the lookup keeps returning null, every
	 * call retries it.
	 */
	private StructureTemplate template = null;

	public Moss5Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;

		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();

		// Only the dimension whose key is Level.f_46430_ (the End) qualifies; any other dimension
		// returns false before the template is even looked up.
		if (dimensionType == Level.f_46430_)
			dimensionCriteria = true;

		if (!dimensionCriteria)
			return false;

		if (this.template == null)
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "moss1x1_crystals"));

		if (this.template == null)
			return false;

		// nextInt(1000000) + 1 spans 1 to 1000000, so values up to 500000 pass, which is half of
		// all calls.
		if (context.m_159776_().nextInt(1000000) + 1 <= 500000) {
			boolean anyPlaced = false;
			// nextInt(4) gives 0 to 3, so 1 to 4 columns are tried.
			int count = 1 + context.m_159776_().nextInt(4);

			for (int i = 0; i < count; i++) {
				// x and z are each the context coordinate plus 0 to 15, drawn independently per
				// try, so two tries can hit the same column.
				int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				// The block one below the OCEAN_FLOOR_WG height is tested, and the copy goes one
				// block above it with no x or z shift.
				int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z) - 1;
				if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {

					BlockPos spawnTo = new BlockPos(x + 0, y + 1, z + 0);
					// No mirror and no rotation; the context random drives the settings.
					if (this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, (new StructurePlaceSettings()).m_74377_(Mirror.NONE)
							.m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(),
							2))
						anyPlaced = true;
				}
			}
			// True if any try's template call returned true; false if every column failed the
			// block test or every call returned false.
			return anyPlaced;
		}
		return false;
	}
}
